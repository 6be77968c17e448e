/*
 * Person behind a bank account as parsed by Gson, with a nested address; the JSON key
 * "date_of_birth" becomes birthday and stays an unparsed string.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LegalEntityRemoteData(
    val address: LegalEntityAddressRemoteData,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("date_of_birth") val birthday: String
) : Serializable
