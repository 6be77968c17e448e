/*
 * Serializable booking payment quote that carries amounts both as nullable strings and as integer
 * cents, with a mutable card.
 */
package com.normevio.ui.booking.model

import java.io.Serializable

data class PaymentQuoteUI(
    val quoteId: String,
    val finalAmount: String?,
    val finalAmountInCents: Int,
    val totalAmount: String?,
    val totalAmountInCents: Int,
    val propositionAmount: Int,
    val normevioFees: String?,
    val promoCodeAmount: String?,
    var card: CreditCardUI?,
    val shouldPay: Boolean
) : Serializable
