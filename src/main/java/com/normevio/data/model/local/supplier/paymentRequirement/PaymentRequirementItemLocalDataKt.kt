/*
 * Converts a local payment requirement item into the domain PaymentRequirementItem, passing
 * message and errorCode through unchanged.
 */
@file:JvmName("PaymentRequirementItemLocalDataKt")

package com.normevio.data.model.local.supplier.paymentRequirement

import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirementItem

fun PaymentRequirementItemLocalData.toDomain() = PaymentRequirementItem(
    status.toDomainStatus(),
    message,
    errorCode
)

/**
 * Maps each State to the Status of the same name. Because this is an exhaustive when expression,
 * adding a State constant without a branch here fails to compile.
 */
private fun PaymentRequirementItemLocalData.State.toDomainStatus() =
    when (this) {
        PaymentRequirementItemLocalData.State.NOT_REQUIRED -> PaymentRequirementItem.Status.NOT_REQUIRED
        PaymentRequirementItemLocalData.State.REQUIRED -> PaymentRequirementItem.Status.REQUIRED
        PaymentRequirementItemLocalData.State.PENDING -> PaymentRequirementItem.Status.PENDING
        PaymentRequirementItemLocalData.State.REJECTED -> PaymentRequirementItem.Status.REJECTED
        PaymentRequirementItemLocalData.State.VALIDATED -> PaymentRequirementItem.Status.VALIDATED
    }
