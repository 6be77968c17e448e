/*
 * Serializable promo code record with id, code, name and an integer amount.
 */
package com.normevio.data.model.remote.payment

import java.io.Serializable

data class PromoCodeRemoteData(
        val id: String,
        val code: String,
        val name: String,
        val amount: Int
) : Serializable
