/*
 * Carries a top-level category parsed by Gson, with friendly_id renamed and its child
 * CategoryRemoteData entries nested.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryMainRemoteData(
    val name: String,
    val id: String,
    @SerializedName("friendly_id")
    val friendlyId: String,
    val categories: ArrayList<CategoryRemoteData>
) : Serializable
