/*
 * Sponsorship terms from JSON: god_amount and child_amount, a promo code string and a slug.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

data class Sponsorship(
    @SerializedName("god_amount") val godAmount: Int,
    @SerializedName("child_amount") val childAmount: Int,
    @SerializedName("promo_code") val promoCode: String,
    val slug: String
)
