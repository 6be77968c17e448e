/*
 * Gson model of a supplier's subscription state as the server sends it, with subscription_type
 * left as a raw string.
 */
package com.normevio.data.model.remote.supplier.apply

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field except hasSubscribed is nullable, so each may be absent from the JSON.
 */
data class SubscriptionPlanRemoteData(
    @SerializedName("has_subscribed") val hasSubscribed: Boolean = false,
    @SerializedName("subscription_type") val subscriptionType: String?,
    @SerializedName("lead_credits_balance") val leadCreditsBalance: Float?,
    @SerializedName("subscription_status") val subscriptionStatus: String?,
    @SerializedName("last_plan_id") val lastPlanId: String?
) : Serializable
