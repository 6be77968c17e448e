/*
 * Converts a subscription plan between the local and domain models in both directions, copying
 * each field as it is. The two private overloads of getSubscriptionType map each enum constant to
 * the one of the same name, and Kotlin picks the overload from the argument's enum type.
 */
@file:JvmName("SubscriptionPlanLocalDataKt")

package com.normevio.data.model.local.supplier.subscriptionPlan

import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan

/**
 * Arguments are passed by position, so they must stay in the same order as the constructor's
 * parameters.
 */
fun SubscriptionPlanLocalData.toDomain() =
    SubscriptionPlan(
        hasSubscribed, getSubscriptionType(subscriptionType),
        leadCreditsBalance, subscriptionStatus, lastPlanId
    )

fun SubscriptionPlan.toLocal() =
    SubscriptionPlanLocalData(
        hasSubscribed, getSubscriptionType(subscriptionType),
        leadCreditsBalance, subscriptionStatus, lastPlanId
    )

/**
 * This when is used as a return value, so it must cover every constant: adding one to either enum
 * without a branch here stops compilation.
 */
private fun getSubscriptionType(type: SubscriptionPlanLocalData.Type): SubscriptionPlan.Type =
    when (type) {
        SubscriptionPlanLocalData.Type.REGULAR -> SubscriptionPlan.Type.REGULAR
        SubscriptionPlanLocalData.Type.LEAD -> SubscriptionPlan.Type.LEAD
        SubscriptionPlanLocalData.Type.NONE -> SubscriptionPlan.Type.NONE
    }

private fun getSubscriptionType(type: SubscriptionPlan.Type): SubscriptionPlanLocalData.Type =
    when (type) {
        SubscriptionPlan.Type.REGULAR -> SubscriptionPlanLocalData.Type.REGULAR
        SubscriptionPlan.Type.LEAD -> SubscriptionPlanLocalData.Type.LEAD
        SubscriptionPlan.Type.NONE -> SubscriptionPlanLocalData.Type.NONE
    }
