/*
 * Mutable filter for public demands in which every field is nullable; with default settings, Gson
 * leaves null fields out of the JSON it writes.
 */
package com.normevio.data.model.remote.demand.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DemandPublicFilterParamsData(
    @SerializedName("lat")
    var latitude: Double?,
    @SerializedName("lng")
    var longitude: Double?,
    var radius: Int?,
    var limit: Int?,
    @SerializedName("package_ids")
    var packageIds: List<String>?,
    var after: String?
) : Serializable
