/*
 * Serializable account record whose five string fields, including lastFourDigit, are all non-null.
 */
package com.normevio.domain.model.payment

import java.io.Serializable

data class Iban(
    val id: String,
    val bankName: String,
    val country: String,
    val currency: String,
    val lastFourDigit: String
) : Serializable
