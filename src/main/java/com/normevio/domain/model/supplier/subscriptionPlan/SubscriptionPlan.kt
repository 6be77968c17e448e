/*
 * Holds a supplier's subscription state as a serializable value; only the lead credit balance can
 * be reassigned after construction.
 */
package com.normevio.domain.model.supplier.subscriptionPlan

import java.io.Serializable

data class SubscriptionPlan(
    val hasSubscribed: Boolean,
    val subscriptionType: Type,
    var leadCreditsBalance: Float?,
    val subscriptionStatus: String?,
    val lastPlanId: String?
) : Serializable {
    enum class Type {
        REGULAR, LEAD, NONE
    }
}
