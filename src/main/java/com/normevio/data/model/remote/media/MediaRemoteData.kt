/*
 * One remote media record; Gson reads mediable_id into mediableId, which may be null, and the
 * other keys by name.
 */
package com.normevio.data.model.remote.media

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediaRemoteData(
    val id: String,
    @SerializedName("mediable_id")
    val mediableId: String?,
    val url: String,
    val state: String,
    val metadata: MediaMetadataRemoteData
) : Serializable
