/*
 * Pairs an optional Proposition with a required PaymentIntent as one value.
 */
package com.normevio.domain.model.payment

import com.normevio.models.Proposition

data class PaymentResult(val proposition: Proposition?, val paymentIntent: PaymentIntent)
