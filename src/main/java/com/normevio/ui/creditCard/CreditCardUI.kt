/*
 * Serializable display form of a card, built from repository and Stripe cards.
 */
package com.normevio.ui.creditCard

import java.io.Serializable

data class CreditCardUI(
    var id: String?,
    val number: String,
    val cvc: String?,
    val last4: String,
    val expirationMonth: Int,
    val expirationYear: Int
) : Serializable
