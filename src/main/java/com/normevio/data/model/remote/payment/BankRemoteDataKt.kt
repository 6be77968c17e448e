/*
 * Converts a parsed bank into the domain Bank by converting its IBAN and legal entity.
 */
@file:JvmName("BankRemoteDataKt")

package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.Bank

fun BankRemoteData.toDomain() = Bank(
    iban.toDomain(),
    legalEntity.toDomain()
)
