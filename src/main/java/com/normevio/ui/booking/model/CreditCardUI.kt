/*
 * Holds card details for booking screens; only cardId can change after construction.
 */
package com.normevio.ui.booking.model

import java.io.Serializable

data class CreditCardUI(
    var cardId: String?,
    val number: String,
    val cvc: String?,
    val last4: String,
    val expirationMonth: Int,
    val expirationYear: Int
) : Serializable
