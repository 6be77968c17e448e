package com.normevio.repositories

import android.graphics.Bitmap
import android.net.Uri

import com.normevio.domain.model.media.Media
import com.normevio.models.Picture

import java.util.ArrayList

/**
 * Media state is grouped by tag, and every member except clear takes one. The listener types are
 * nested in MediaRepositoryImpl, which ties this interface to that class.
 */
interface MediaRepository {

    fun loadLocalPictureFile(tag: String, filepath: String, listener: MediaRepositoryImpl.LocalPictureFileListener?)
    fun addMedia(id: String, media: Media): String
    fun removeMedia(tag: String)
    fun getMediaCount(tag: String): Int
    fun setMediaEnabled(tag: String, pictureId: String, enabled: Boolean)
    fun isMediaUploaded(id: String): Boolean
    fun addMediaEventListener(tag: String, listener: MediaRepositoryImpl.MediaEventListener)

    fun setMediaOrder(tag: String, pictureId: String, newOrder: Int)
    fun setMediaIndex(tag: String, pictureId: String, index: Int)
    fun hasMedia(tag: String): Boolean
    fun setMediaFlag(tag: String, pictureId: String, flag: Int, enabled: Boolean)
    fun getMediaList(tag: String): ArrayList<String>

    fun setDimensions(tag: String, width: Int, height: Int)

    fun addMediaStateListener(tag: String, pictureStateListener: MediaRepositoryImpl.MediaStateChangeListener)

    /**
     * Unlike the other picture members, this takes pictureId as an Int.
     */
    fun getPicture(tag: String, pictureId: Int): Picture?
    fun setPictureUri(tag: String, pictureId: String, uri: Uri, enabled: Boolean)

    fun addPictureFromUri(tag: String, category: String, uri: Uri, filename: String): String?

    fun saveBitmap(tag: String, filename: String, bitmap: Bitmap): String
    fun clear()

}
