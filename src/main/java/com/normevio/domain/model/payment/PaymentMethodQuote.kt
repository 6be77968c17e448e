/*
 * Bundles a Quote with a list of CreditCard entries, without Serializable.
 */
package com.normevio.domain.model.payment

data class PaymentMethodQuote(
    val quote: Quote,
    val cards: List<CreditCard>,
)
