/*
 * Serializable record of whether a given user skipped IBAN entry.
 */
package com.normevio.data.model.local.supplier

import java.io.Serializable

data class IbanLocalState(
    val userId: String,
    val isIbanSkipped: Boolean
) : Serializable
