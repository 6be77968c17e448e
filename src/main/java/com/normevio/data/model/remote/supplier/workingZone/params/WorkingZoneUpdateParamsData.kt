/*
 * Gson request body for a working zone: latitude under key lat, longitude under lng, and radius,
 * all as strings.
 */
package com.normevio.data.model.remote.supplier.workingZone.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkingZoneUpdateParamsData(
    @SerializedName("lat") val latitude: String,
    @SerializedName("lng") val longitude: String,
    val radius: String,
) : Serializable
