/*
 * Converts a PaymentResultEntity to the domain PaymentResult, passing the proposition through
 * unchanged and mapping the intent.
 */
package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.PaymentResult

fun PaymentResultEntity.toDomain(): PaymentResult = PaymentResult(
        proposition = proposition,
        paymentIntent = paymentIntent.toDomain()
)
