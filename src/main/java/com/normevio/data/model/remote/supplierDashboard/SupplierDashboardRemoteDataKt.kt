@file:JvmName("SupplierDashboardRemoteDataKt")

package com.normevio.data.model.remote.supplierDashboard

import com.normevio.domain.model.supplierDashboard.SupplierDashboard

/**
 * Credits count as unlimited only when the lead credit balance is strictly above 200. For example,
 * 200.5 does and 200 does not. Other missing values become 0, false or an empty string.
 */
fun SupplierDashboardRemoteData.toDomain(): SupplierDashboard {
    return SupplierDashboard(
        totalEarningsForSelectedMonth = totalEarningsForSelectedMonth ?: 0,
        numberOfMissionForSelectedMonth = numberOfMissionForSelectedMonth ?: 0,
        lastThreePayouts = lastThreePayouts.map(SupplierDashboardPayoutRemoteData::toDomain),
        isUnlimited = (subscriptionPlan?.leadCreditsBalance ?: 0f) > 200,
        isSuperStooter = isSuperStooter ?: false,
        isProfessional = isProfessional ?: false,
        hasSubscribed = subscriptionPlan?.hasSubscribed ?: false,
        currentPeriodEnd = currentPeriodEnd ?: "",
        subscriptionAmount = subscriptionAmount ?: 0,
        remainingCredits = subscriptionPlan?.leadCreditsBalance ?: 0f,
    )
}
