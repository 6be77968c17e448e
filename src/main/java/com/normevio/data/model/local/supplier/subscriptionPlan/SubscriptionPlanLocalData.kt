/*
 * Holds a supplier's local subscription state as a Java-serializable value; only the lead credit
 * balance can be reassigned.
 */
package com.normevio.data.model.local.supplier.subscriptionPlan

import java.io.Serializable

data class SubscriptionPlanLocalData(
    val hasSubscribed: Boolean,
    val subscriptionType: Type,
    var leadCreditsBalance: Float?,
    val subscriptionStatus: String?,
    val lastPlanId: String?,
) : Serializable
{
    enum class Type {
        REGULAR, LEAD, NONE
    }
}
