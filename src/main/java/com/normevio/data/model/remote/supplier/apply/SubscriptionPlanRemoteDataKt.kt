/*
 * Maps the remote plan to either the domain SubscriptionPlan or the older com.normevio.models one.
 * Both copy the other fields unchanged and turn the raw subscription_type string into an enum,
 * using the same constants and fallback so they agree on every input.
 */
@file:JvmName("SubscriptionPlanRemoteDataKt")

package com.normevio.data.model.remote.supplier.apply

import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.models.SubscriptionType

private const val SUBSCRIPTION_TYPE_NONE = "none"
private const val SUBSCRIPTION_TYPE_REGULAR = "regular"
private const val SUBSCRIPTION_TYPE_LEAD = "lead"


fun SubscriptionPlanRemoteData.toDomain() = SubscriptionPlan(
    hasSubscribed = hasSubscribed,
    subscriptionType = when (subscriptionType) {
        // Matching uses exact string equality: "Lead", "none", null or any unknown value all fall
        // through to NONE.
        SUBSCRIPTION_TYPE_LEAD -> SubscriptionPlan.Type.LEAD
        SUBSCRIPTION_TYPE_REGULAR -> SubscriptionPlan.Type.REGULAR
        else -> SubscriptionPlan.Type.NONE
    },
    leadCreditsBalance = leadCreditsBalance,
    subscriptionStatus = subscriptionStatus,
    lastPlanId = lastPlanId
)

fun SubscriptionPlanRemoteData.toDomainOld() = com.normevio.models.SubscriptionPlan(
    hasSubscribed = hasSubscribed,
    subscriptionType = when (subscriptionType) {
        SUBSCRIPTION_TYPE_LEAD -> SubscriptionType.LEAD
        SUBSCRIPTION_TYPE_REGULAR -> SubscriptionType.REGULAR
        else -> SubscriptionType.NONE
    },
    leadCreditsBalance = leadCreditsBalance,
    subscriptionStatus = subscriptionStatus,
    lastPlanId = lastPlanId
)
