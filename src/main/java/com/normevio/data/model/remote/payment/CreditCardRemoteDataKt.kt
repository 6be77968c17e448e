/*
 * Builds a domain CreditCard from a parsed card, passing null for its second and third arguments.
 */
@file:JvmName("CreditCardRemoteDataKt")

package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.CreditCard

fun CreditCardRemoteData.toDomain() = CreditCard(
    id,
    null,
    null,
    last4,
    expirationMonth,
    expirationYear
)
