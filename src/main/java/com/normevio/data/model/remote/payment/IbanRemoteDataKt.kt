/*
 * Copies every parsed IBAN field, in declaration order, into a domain Iban.
 */
@file:JvmName("IbanRemoteDataKt")

package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.Iban

fun IbanRemoteData.toDomain() = Iban(
    id,
    bankName,
    country,
    currency,
    lastFourDigit
)
