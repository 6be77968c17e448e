/*
 * Copies the seven trust flags by name between TrustedElementsLocalData and the domain
 * TrustedElements, in both directions, for use by the profile mappers.
 */
package com.normevio.data.model.local.user

import com.normevio.domain.model.user.TrustedElements

fun TrustedElementsLocalData.toDomain() = TrustedElements(
        bankAccount = bankAccount,
        creditCard = creditCard,
        email = email,
        facebook = facebook,
        google = google,
        phone = phone,
        siret = siret
)

/**
 * Named arguments keep flags from being swapped, since all seven share the Boolean type.
 */
fun TrustedElements.toLocal() = TrustedElementsLocalData(
        bankAccount = bankAccount,
        creditCard = creditCard,
        email = email,
        facebook = facebook,
        google = google,
        phone = phone,
        siret = siret
)
