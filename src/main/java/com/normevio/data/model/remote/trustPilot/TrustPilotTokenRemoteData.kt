/*
 * Serializable token pair; Gson maps the JSON keys access_token and refresh_token onto the
 * camelCase properties.
 */
package com.normevio.data.model.remote.trustPilot

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrustPilotTokenRemoteData(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
) : Serializable
