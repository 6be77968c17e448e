/*
 * Builds the domain TrustedElements by position, so argument order must follow its constructor;
 * twitter is not passed.
 */
@file:JvmName("TrustedElementsRemoteDataKt")

package com.normevio.data.model.remote.user

import com.normevio.domain.model.user.TrustedElements

fun TrustedElementsRemoteData.toDomain() = TrustedElements(
    bankAccount,
    creditCard,
    email,
    facebook,
    google,
    phone,
    siret
)
