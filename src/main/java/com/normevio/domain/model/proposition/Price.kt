/*
 * Holds a proposition's price amounts with an optional promo code, serializable for transfer.
 */
package com.normevio.domain.model.proposition

import java.io.Serializable

data class Price(
    val initialPrice: Int,
    val fees: Int,
    val totalPrice: Int,
    val duePrice: Int,
    val promoCode: PromoCode?
) : Serializable
