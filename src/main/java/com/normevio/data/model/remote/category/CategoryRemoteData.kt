/*
 * Describes one category tree node; categories nests children of the same type, and either list
 * may be null.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryRemoteData(
    val name: String,
    val id: String,
    @SerializedName("friendly_id") val friendlyId: String,
    val categories: List<CategoryRemoteData>?,
    val packages: List<CategoryPackageBrowseRemoteData>?
) : Serializable
