/*
 * Carries one package search result read by Gson, whose annotations map snake_case JSON keys such
 * as friendly_id onto camelCase fields.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryPackageSearchRemoteData(
    @SerializedName("friendly_id") val friendlyId: String?,
    @SerializedName("package_id") val packageId: String,
    @SerializedName("root_id") val rootId: String?,
    val name: String
) : Serializable
