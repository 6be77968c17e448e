/*
 * Holds a legal entity's postal address; only the second address line may be null.
 */
package com.normevio.domain.model.payment.params

import java.io.Serializable

data class LegalEntityAddressParams(
        val city: String,
        val countryCode: String,
        val addressLine1: String,
        val addressLine2: String?,
        val postalCode: String
) : Serializable
