/*
 * Stores seven yes/no trust flags as a Serializable value held by local profiles.
 */
package com.normevio.data.model.local.user

import java.io.Serializable

data class TrustedElementsLocalData(
    val bankAccount: Boolean,
    val creditCard: Boolean,
    val email: Boolean,
    val facebook: Boolean,
    val google: Boolean,
    val phone: Boolean,
    val siret: Boolean
) : Serializable
