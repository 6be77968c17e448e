/*
 * Maps a remote payout to the domain model. The status string becomes a Status enum and a null
 * amount becomes 0.
 */
@file:JvmName("SupplierDashboardPayoutRemoteDataKt")

package com.normevio.data.model.remote.supplierDashboard

import com.normevio.domain.model.supplierDashboard.SupplierDashboardPayout

private const val PAYOUT_STATUS_PAID = "paid"
private const val PAYOUT_STATUS_PENDING = "pending"
private const val PAYOUT_STATUS_IN_TRANSIT = "inTransit"
private const val PAYOUT_STATUS_FAILED = "failed"
private const val PAYOUT_STATUS_CANCELED = "cancelled"

fun SupplierDashboardPayoutRemoteData.toDomain(): SupplierDashboardPayout {
    return SupplierDashboardPayout(
        date = date,
        status = when (status) {
            // Matching is exact and case-sensitive, so "Paid", "canceled" or any status not listed
            // here falls to the else branch and becomes FAILED.
            PAYOUT_STATUS_PAID -> SupplierDashboardPayout.Status.PAID
            PAYOUT_STATUS_PENDING -> SupplierDashboardPayout.Status.PENDING
            PAYOUT_STATUS_IN_TRANSIT -> SupplierDashboardPayout.Status.IN_TRANSIT
            PAYOUT_STATUS_FAILED -> SupplierDashboardPayout.Status.FAILED
            PAYOUT_STATUS_CANCELED -> SupplierDashboardPayout.Status.CANCELED
            else -> SupplierDashboardPayout.Status.FAILED
        },
        amount = amount ?: 0,
    )
}
