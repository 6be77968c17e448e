/*
 * IBAN record parsed by Gson, with the JSON keys "bank_name" and "last4" mapped to bankName and
 * lastFourDigit, all as strings.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IbanRemoteData(
    val id: String,
    @SerializedName("bank_name") val bankName: String,
    val country: String,
    val currency: String,
    @SerializedName("last4") val lastFourDigit: String
) : Serializable
