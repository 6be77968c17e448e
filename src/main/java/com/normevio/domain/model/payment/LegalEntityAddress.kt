/*
 * Serializable postal address nested in LegalEntity, where only addressLine2 may be null.
 */
package com.normevio.domain.model.payment

import java.io.Serializable

data class LegalEntityAddress(
    val city: String,
    val country: String,
    val addressLine1: String,
    val addressLine2: String?,
    val postalCode: String
) : Serializable
