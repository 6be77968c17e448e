/*
 * Serializable local bundle of three payment requirement items: identity check, ID document and
 * additional document.
 */
package com.normevio.data.model.local.supplier.paymentRequirement

import java.io.Serializable

data class PaymentRequirementsLocalData(
    val identityCheck: PaymentRequirementItemLocalData,
    val idDocument: PaymentRequirementItemLocalData,
    val additionalDocument: PaymentRequirementItemLocalData
) : Serializable
