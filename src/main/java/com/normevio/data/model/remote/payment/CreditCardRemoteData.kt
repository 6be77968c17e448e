/*
 * Card record parsed by Gson, with the JSON keys "exp_month" and "exp_year" mapped to the
 * expiration fields, kept as integers.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreditCardRemoteData(
    val id: String, val last4: String,
    @SerializedName("exp_month") val expirationMonth: Int,
    @SerializedName("exp_year") val expirationYear: Int
) : Serializable
