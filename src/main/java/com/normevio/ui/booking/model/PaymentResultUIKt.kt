/*
 * Maps a domain PaymentResult to PaymentResultUI; this mapper always builds a non-null
 * PaymentIntentUI from paymentIntent.
 */
package com.normevio.ui.booking.model

import com.normevio.domain.model.payment.PaymentResult

fun PaymentResult.toPaymentResultUI(): PaymentResultUI {
    return PaymentResultUI(proposition, PaymentIntentUI(paymentIntent.requiresAction, paymentIntent.paymentIntentId, paymentIntent.clientSecret))
}
