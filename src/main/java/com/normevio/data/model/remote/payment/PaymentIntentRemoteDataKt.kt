/*
 * Converts the remote payment intent into the domain PaymentIntent; nextAction is not copied
 * across.
 */
package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.PaymentIntent

fun PaymentIntentRemoteData.toDomain() = PaymentIntent(
        requiresAction = requiresAction,
        paymentIntentId = paymentIntentId,
        clientSecret = clientSecret
)
