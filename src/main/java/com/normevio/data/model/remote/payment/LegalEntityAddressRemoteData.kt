/*
 * Postal address of a legal entity parsed by Gson; only addressLine2, read from "line2", may be
 * null, while "line1" and "postal_code" map to the other renamed fields.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LegalEntityAddressRemoteData(
    val city: String,
    val country: String,
    @SerializedName("line1") val addressLine1: String,
    @SerializedName("line2") val addressLine2: String?,
    @SerializedName("postal_code") val postalCode: String,
    val state: String
) : Serializable
