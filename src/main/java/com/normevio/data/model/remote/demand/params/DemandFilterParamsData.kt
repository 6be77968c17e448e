/*
 * Query parameters for a paged demand search around a point; Gson writes latitude, longitude and
 * perPage under the keys "lat", "lng" and "per_page".
 */
package com.normevio.data.model.remote.demand.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DemandFilterParamsData(
        @SerializedName("package_ids")
        val packageIds: List<String>?,
        @SerializedName("lat")
        val latitude: Double,
        @SerializedName("lng")
        val longitude: Double,
        val radius: Int,
        val page: Int,
        @SerializedName("per_page")
        val perPage: Int
) : Serializable
