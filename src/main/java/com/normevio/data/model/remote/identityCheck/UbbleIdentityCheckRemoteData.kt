/*
 * Carries two strings Gson reads from the keys identification_url and redirect_url; Serializable
 * lets instances be passed whole.
 */
package com.normevio.data.model.remote.identityCheck

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UbbleIdentityCheckRemoteData(
    @SerializedName("identification_url")
    val url: String,
    @SerializedName("redirect_url")
    val redirectDeeplink: String
) : Serializable
