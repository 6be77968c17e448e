/*
 * Gson-mapped pair of a url and a return url read from the return_url key.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RedirectToUrlRemoteData(
        val url: String,
        @SerializedName("return_url")
        val returnUrl: String
) : Serializable
