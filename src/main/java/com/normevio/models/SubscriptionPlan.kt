/*
 * Holds subscription state as deserialized from JSON; SubscriptionPlanKt turns it into the local
 * storage form.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each property reads the snake_case key given in its annotation; leadCreditsBalance alone is a
 * var, so callers may update it in place.
 */
data class SubscriptionPlan(@SerializedName("has_subscribed")
                       val hasSubscribed: Boolean = false,
                       @SerializedName("subscription_type")
                       val subscriptionType: SubscriptionType = SubscriptionType.NONE,
                       @SerializedName("lead_credits_balance")
                       var leadCreditsBalance: Float?,
                       @SerializedName("subscription_status")
                       val subscriptionStatus: String?,
                       @SerializedName("last_plan_id")
                       val lastPlanId: String?): Serializable
