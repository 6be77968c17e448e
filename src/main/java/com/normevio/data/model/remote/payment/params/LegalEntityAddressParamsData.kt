/*
 * Postal address of a legal entity, serialized by Gson with countryCode sent under the key country
 * and postalCode under postal_code.
 */
package com.normevio.data.model.remote.payment.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * line2 is the only nullable field, and with Gson's default settings a null is left out.
 */
data class LegalEntityAddressParamsData(
    val city: String,
    @SerializedName("country") val countryCode: String,
    val line1: String,
    val line2: String?,
    @SerializedName("postal_code") val postalCode: String,
    val state: String
) : Serializable
