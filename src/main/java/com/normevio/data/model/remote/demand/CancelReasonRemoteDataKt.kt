/*
 * Copies CancelReasonRemoteData's key and reason unchanged into the domain CancelReason.
 */
@file:JvmName("CancelReasonRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.CancelReason

fun CancelReasonRemoteData.toDomain(): CancelReason {
    return CancelReason(
        key = key,
        reason = reason
    )
}
