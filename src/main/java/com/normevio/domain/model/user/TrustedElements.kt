/*
 * Serializable group of seven boolean flags, one per element such as bank account, email, phone or
 * siret.
 */
package com.normevio.domain.model.user

import java.io.Serializable

data class TrustedElements(
        val bankAccount: Boolean,
        val creditCard: Boolean,
        val email: Boolean,
        val facebook: Boolean,
        val google: Boolean,
        val phone: Boolean,
        val siret: Boolean
) : Serializable
