/*
 * Builds a domain LegalEntity, converting the nested address and copying the name and birthday
 * strings.
 */
@file:JvmName("LegalEntityRemoteDataKt")

package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.LegalEntity

fun LegalEntityRemoteData.toDomain() = LegalEntity(
    address.toDomain(),
    firstName,
    lastName,
    birthday
)
