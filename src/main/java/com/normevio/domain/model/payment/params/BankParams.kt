/*
 * Groups an IBAN, currency and legal entity details into one serializable value.
 */
package com.normevio.domain.model.payment.params

import java.io.Serializable

data class BankParams(
        val ibanNumber: String,
        val currency: String,
        val legalEntity: LegalEntityParams
) : Serializable
