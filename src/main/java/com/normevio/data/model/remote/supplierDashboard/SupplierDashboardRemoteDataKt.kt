@file:JvmName("SupplierDashboardRemoteDataKt")

package com.normevio.data.model.remote.supplierDashboard

import com.normevio.domain.model.supplierDashboard.SupplierDashboard

/**
 * The upgrade banner shows only when the lead credit balance is strictly above 200. For example,
 * 200.5 shows it and 200 does not. Other missing values become 0, false or an empty string.
 */
fun SupplierDashboardRemoteData.toDomain(): SupplierDashboard {
    return SupplierDashboard(
        totalEarningsForSelectedMonth = totalEarningsForSelectedMonth ?: 0,
        numberOfMissionForSelectedMonth = numberOfMissionForSelectedMonth ?: 0,
        lastThreePayouts = lastThreePayouts.map(SupplierDashboardPayoutRemoteData::toDomain),
        isShowUpgradeProfessionalBanner = (subscriptionPlan?.leadCreditsBalance ?: 0f) > 200,
        isSuperStooter = isSuperStooter ?: false,
        isProfessionalSupplier = isProfessional ?: false,
        isSubscribed = subscriptionPlan?.hasSubscribed ?: false,
        currentPeriodEnd = currentPeriodEnd ?: "",
        subscriptionAmount = subscriptionAmount ?: 0,
        leadCreditsBalance = subscriptionPlan?.leadCreditsBalance ?: 0f,
    )
}
