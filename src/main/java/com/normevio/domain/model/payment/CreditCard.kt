/*
 * Card data where id, number and cvc may be null; unlike its siblings, not Serializable.
 */
package com.normevio.domain.model.payment

data class CreditCard(
    val id: String?,
    val number: String?,
    val cvc: String?,
    val last4: String,
    val expirationMonth: Int,
    val expirationYear: Int
)
