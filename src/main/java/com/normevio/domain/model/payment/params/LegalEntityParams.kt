/*
 * Pairs a first and last name and a birthday, kept as a plain string, with an address.
 */
package com.normevio.domain.model.payment.params

import java.io.Serializable

data class LegalEntityParams(
        val address: LegalEntityAddressParams,
        val firstName: String,
        val lastName: String,
        val birthday: String
) : Serializable
