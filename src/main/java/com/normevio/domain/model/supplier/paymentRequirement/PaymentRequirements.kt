/*
 * Bundles the identity check, ID document and additional document items and answers, from their
 * statuses alone, which of them still call for action.
 */
package com.normevio.domain.model.supplier.paymentRequirement

import java.io.Serializable

data class PaymentRequirements(
    val identityCheck: PaymentRequirementItem,
    val idDocument: PaymentRequirementItem,
    val additionalDocument: PaymentRequirementItem
) : Serializable {

    /**
     * A rejected document counts as still required, so REQUIRED and REJECTED both give true, while
     * NOT_REQUIRED, PENDING and VALIDATED give false.
     */
    fun hasAdditionalDocumentRequired(): Boolean {
        return this.additionalDocument.status == PaymentRequirementItem.Status.REQUIRED
                || this.additionalDocument.status == PaymentRequirementItem.Status.REJECTED
    }

    fun hasIDDocumentRequired(): Boolean {
        return this.idDocument.status == PaymentRequirementItem.Status.REQUIRED
                || this.idDocument.status == PaymentRequirementItem.Status.REJECTED
    }

    /**
     * Unlike the two document checks, a REQUIRED identity check gives false here; only REJECTED
     * counts.
     */
    fun hasIdentityCheckRequired(): Boolean {
        return this.identityCheck.status == PaymentRequirementItem.Status.REJECTED
    }
}
