/*
 * Integer width and height nested in each media record's metadata object.
 */
package com.normevio.data.model.remote.media

import java.io.Serializable

data class MediaMetadataRemoteData(
    val width: Int,
    val height: Int
) : Serializable
