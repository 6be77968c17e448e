/*
 * Pairs an Iban with a LegalEntity as one Serializable value.
 */
package com.normevio.domain.model.payment

import java.io.Serializable

data class Bank(
    val iban: Iban,
    val legalEntity: LegalEntity
) : Serializable
