/*
 * Gson-mapped payment result: an optional Proposition plus a non-null payment intent read from the
 * payment_intent key.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import com.normevio.models.Proposition
import java.io.Serializable

data class PaymentResultEntity(
        val proposition: Proposition?,
        @SerializedName("payment_intent")
        val paymentIntent: PaymentIntentRemoteData
) : Serializable
