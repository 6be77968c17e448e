/*
 * Builds a domain LegalEntityAddress from a parsed address, passing addressLine2 through as
 * nullable; the state field is not carried over.
 */
@file:JvmName("LegalEntityAddressRemoteDataKt")

package com.normevio.data.model.remote.payment

import com.normevio.domain.model.payment.LegalEntityAddress

fun LegalEntityAddressRemoteData.toDomain() = LegalEntityAddress(
    city,
    country,
    addressLine1,
    addressLine2,
    postalCode
)
