/*
 * Holds a highlighted category as Gson parses it from JSON; only subtitle is nullable.
 */
package com.normevio.data.model.remote.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryHighlightedRemoteData(
    val title: String,
    val subtitle: String?,
    @SerializedName("friendly_id")
    val friendlyId: String,
    @SerializedName("icon")
    val iconUrl: String
) : Serializable
