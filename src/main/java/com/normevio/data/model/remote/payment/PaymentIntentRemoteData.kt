/*
 * Gson-mapped payment intent response: whether further action is required, the intent's id and
 * client secret, and an optional next action.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only requiresAction is non-null; the other three fields may be absent.
 */
data class PaymentIntentRemoteData(
        @SerializedName("requires_action")
        val requiresAction: Boolean,
        @SerializedName("payment_intent_id")
        val paymentIntentId: String?,
        @SerializedName("client_secret")
        val clientSecret: String?,
        @SerializedName("next_action")
        val nextAction: NextActionRemoteData?
) : Serializable
