/*
 * Request body for accepting a proposition, written by Gson with snake_case keys.
 */
package com.normevio.data.model.remote.proposition.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only quoteId is non-null, the payment and room ids may be null, and shouldSaveCard is sent as
 * save_card.
 */
data class AcceptPropositionParamsData(
    @SerializedName("payment_method_id")
    val paymentMethodId: String?,
    @SerializedName("payment_intent_id")
    val paymentIntentId: String?,
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("quote_id")
    val quoteId: String,
    @SerializedName("save_card")
    val shouldSaveCard: Boolean
) : Serializable
