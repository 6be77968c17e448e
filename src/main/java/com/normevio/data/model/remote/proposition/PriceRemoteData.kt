/*
 * Holds a price as received from the remote API; Gson fills these fields from snake_case JSON keys
 * through the field-level SerializedName annotations.
 */
package com.normevio.data.model.remote.proposition

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.payment.PromoCodeRemoteData
import java.io.Serializable

/**
 * Only promoCode may be absent and arrives as null.
 */
data class PriceRemoteData(
  @field:SerializedName("initial_price") val initialPrice: Int,
  val fees: Int,
  @field:SerializedName("total_price") val totalPrice: Int,
  @field:SerializedName("due_price") val duePrice: Int,
  @field:SerializedName("promo_code") val promoCode: PromoCodeRemoteData?
) : Serializable
