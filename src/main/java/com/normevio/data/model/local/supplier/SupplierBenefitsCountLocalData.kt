/*
 * Serializable pairing of a count with a user id that may be null.
 */
package com.normevio.data.model.local.supplier

import java.io.Serializable

data class SupplierBenefitsCountLocalData(
    val userId: String?,
    val count: Int
): Serializable
