/*
 * Parsed next-action record: a type string plus the nested object under the JSON key
 * "redirect_to_url".
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NextActionRemoteData(
    val type: String,
    @SerializedName("redirect_to_url") val redirectToUrl: RedirectToUrlRemoteData
) : Serializable
