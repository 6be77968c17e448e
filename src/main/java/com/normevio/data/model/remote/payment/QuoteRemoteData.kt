/*
 * Gson-mapped quote of integer amounts and fees with an optional promo code.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults apply only to direct constructor calls; a JSON field Gson finds missing still ends up 0
 * or null.
 */
data class QuoteRemoteData(
        val id: String,
        @SerializedName("original_amount")
        val originalAmount: Int = 0,
        val fees: Int = 0,
        @SerializedName("final_amount")
        val finalAmount: Int = 0,
        @SerializedName("promo_code")
        val promoCode: PromoCodeRemoteData? = null
) : Serializable
