package com.normevio.ui.booking.model

import java.io.Serializable

/**
 * Amounts come as Ints plus optional preformatted strings; card stays reassignable.
 */
data class PaymentQuoteUI(
    val quoteId: String,
    val propositionAmountStr: String?,
    val propositionAmount: Int,
    val finalAmountStr: String?,
    val finalAmount: Int,
    val originalAmount: Int,
    val fees: String?,
    val promoCodeAmount: String?,
    var card: CreditCardUI?,
    val shouldPay: Boolean
) : Serializable
