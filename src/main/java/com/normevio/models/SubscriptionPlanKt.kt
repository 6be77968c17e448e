/*
 * Maps the JSON subscription model onto its local storage type, translating the enum through a
 * private helper and copying the other fields unchanged.
 */
@file:JvmName("SubscriptionPlanKt")

package com.normevio.models

import com.normevio.data.model.local.supplier.subscriptionPlan.SubscriptionPlanLocalData

/**
 * The when has no else branch, so adding a SubscriptionType value fails to compile until a
 * matching local type is mapped here.
 */
private fun SubscriptionType.getSubscriptionType(): SubscriptionPlanLocalData.Type {
    return when (this) {

        SubscriptionType.REGULAR -> {
            SubscriptionPlanLocalData.Type.REGULAR
        }

        SubscriptionType.LEAD -> {
            SubscriptionPlanLocalData.Type.LEAD
        }

        SubscriptionType.NONE -> {
            SubscriptionPlanLocalData.Type.NONE
        }
    }
}

/**
 * Every field except the enum is passed across as is, nulls included.
 */
fun SubscriptionPlan.toLocal(): SubscriptionPlanLocalData {
    return SubscriptionPlanLocalData(
        hasSubscribed = this.hasSubscribed,
        subscriptionType = this.subscriptionType.getSubscriptionType(),
        leadCreditsBalance = this.leadCreditsBalance,
        subscriptionStatus = this.subscriptionStatus,
        lastPlanId = this.lastPlanId
    )
}
