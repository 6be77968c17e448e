/*
 * Tracks one picture across a local path, a cached file and an uploaded Media, with a mutable
 * State; the two getters pick a source in different orders.
 */
package com.normevio.models

import android.net.Uri

import com.normevio.domain.model.media.Media

import java.io.File

class Picture(val id: String) {
    var state: State = State.NONE
    var localPicturePath: String? = null
    var originalLocalPath: String? = null
    var referenceID: String? = null
    var media: Media? = null
    var cachedPicture : File? = null

    /**
     * Media URL wins, then the cached file path, then localPicturePath; gives null when all three
     * are unset.
     */
    fun getPath(): String? {
        return if (media != null) media!!.url
        else if (cachedPicture != null) cachedPicture!!.path
        else localPicturePath
    }

    /**
     * Reverse priority: the cached file first, then the parsed localPicturePath, then the media
     * URL.
     */
    fun getPictureUri(): Uri? {
        return cachedPicture?.let { Uri.fromFile(it) }
                ?: localPicturePath?.let { Uri.parse(it) }
                ?: media?.let {
                    Uri.parse(it.url)
                }
    }

    enum class State {
        NONE, PENDING, UPLOADED, REMOVED, UPLOAD_ERROR
    }
}
