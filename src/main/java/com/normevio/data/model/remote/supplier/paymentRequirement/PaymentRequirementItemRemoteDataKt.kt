/*
 * Converts a remote payment requirement into either its domain or its local model. The raw status
 * string becomes the matching enum, while the message and error code pass through unchanged. Both
 * mappers use the same wire values and the same fallback.
 */
package com.normevio.data.model.remote.supplier.paymentRequirement

import com.normevio.data.model.local.supplier.paymentRequirement.PaymentRequirementItemLocalData
import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirementItem

/**
 * Status values expected in the status field; matching is exact and case-sensitive, so "Validated"
 * matches none of them.
 */
private const val VALIDATED_STATE = "validated"
private const val PENDING_STATE = "pending"
private const val REJECTED_STATE = "rejected"
private const val REQUIRED_STATE = "required"
private const val NOT_REQUIRED_STATE = "not_required"

internal fun PaymentRequirementItemRemoteData.toDomain() =
    PaymentRequirementItem(getDomainStatus(status), message, errorCode)

internal fun PaymentRequirementItemRemoteData.toLocal() =
    PaymentRequirementItemLocalData(getLocalStatus(status), message, errorCode)

fun getLocalStatus(state: String) =
    when (state) {
        VALIDATED_STATE -> PaymentRequirementItemLocalData.State.VALIDATED
        PENDING_STATE -> PaymentRequirementItemLocalData.State.PENDING
        REJECTED_STATE -> PaymentRequirementItemLocalData.State.REJECTED
        REQUIRED_STATE -> PaymentRequirementItemLocalData.State.REQUIRED
        // Any string not listed, such as "approved" or an empty status, falls through the else
        // branch to NOT_REQUIRED rather than throwing.
        NOT_REQUIRED_STATE -> PaymentRequirementItemLocalData.State.NOT_REQUIRED
        else -> PaymentRequirementItemLocalData.State.NOT_REQUIRED
    }

fun getDomainStatus(state: String) =
    when (state) {
        VALIDATED_STATE -> PaymentRequirementItem.Status.VALIDATED
        PENDING_STATE -> PaymentRequirementItem.Status.PENDING
        REJECTED_STATE -> PaymentRequirementItem.Status.REJECTED
        REQUIRED_STATE -> PaymentRequirementItem.Status.REQUIRED
        // Uses the same fallback as getLocalStatus; keep both when blocks in step when a state is
        // added.
        NOT_REQUIRED_STATE -> PaymentRequirementItem.Status.NOT_REQUIRED
        else -> PaymentRequirementItem.Status.NOT_REQUIRED
    }
