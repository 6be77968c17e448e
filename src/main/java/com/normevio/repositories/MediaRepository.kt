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

    fun loadLocalPictureFile(tag: String, filepath: String, listener: MediaRepositoryImpl.LocalPictureFileListener)
    fun addMedia(id: String?, media: Media): String
    fun removeMedia(tag: String)
    fun getMediaCount(referenceId: String): Int
    fun setMediaEnabled(tag: String, referenceId: String, deleteRemote: Boolean)
    fun isMediaUploaded(id: String?): Boolean
    fun addMediaEventListener(tag: String, listener: MediaRepositoryImpl.MediaEventListener)

    fun setMediaOrder(tag: String, referenceId: String, index: Int)
    fun setMediaIndex(tag: String, referenceId: String?, index: Int)
    fun hasMedia(referenceId: String?): Boolean
    fun setMediaFlag(tag: String, referenceId: String?, index: Int, deleteRemote: Boolean)
    fun getMediaList(referenceId: String?): ArrayList<String>

    fun setDimensions(tag: String?, from: Int, to: Int)

    fun addMediaStateListener(tag: String, pictureStateListener: MediaRepositoryImpl.MediaStateChangeListener)

    /**
     * Unlike the other picture members, this takes pictureId as an Int.
     */
    fun getPicture(referenceId: String?, index: Int): Picture?
    fun setPictureUri(tag: String, referenceId: String?, uri: Uri, deleteRemote: Boolean)

    fun addPictureFromUri(tag: String, referenceId: String?, uri: Uri, originalPath: String?): String

    fun saveBitmap(tag: String, referenceId: String?, bitmap: Bitmap): String
    fun clear()

}
