/*
 * Declares media handling keyed by a reference id. Pictures are added from a file, Uri or Bitmap,
 * then listed, reordered, fetched by index and deleted one at a time, by Uri or all together,
 * optionally on the remote side as well. Uploads can be retried, cancelled and checked for pending
 * or failed state. The listener types are nested in MediaRepositoryImpl, so users of this
 * interface depend on that class.
 */
package com.normevio.repositories

import android.graphics.Bitmap
import android.net.Uri

import com.normevio.domain.model.media.Media
import com.normevio.models.Picture

import java.util.ArrayList

interface MediaRepository {

    /**
     * Returns nothing, so the result reaches the caller only through the listener.
     */
    fun loadLocalPictureFile(tag: String, filepath: String, listener: MediaRepositoryImpl.LocalPictureFileListener)
    fun addMedia(id: String?, media: Media): String
    fun disposeTag(tag: String)
    fun getMediaCount(referenceId: String): Int
    fun deleteAllPictures(tag: String, referenceId: String, deleteRemote: Boolean)
    fun hasUploadError(id: String?): Boolean
    fun addMediaEventListener(tag: String, listener: MediaRepositoryImpl.MediaEventListener)

    fun retryUpload(tag: String, referenceId: String, index: Int)
    fun cancelUpload(tag: String, referenceId: String?, index: Int)
    fun hasPendingUpload(referenceId: String?): Boolean
    fun deletePictureAt(tag: String, referenceId: String?, index: Int, deleteRemote: Boolean)
    fun getMediaList(referenceId: String?): ArrayList<String>

    fun movePicture(referenceId: String?, from: Int, to: Int)

    fun addMediaStateListener(tag: String, pictureStateListener: MediaRepositoryImpl.MediaStateChangeListener)

    fun getPicture(referenceId: String?, index: Int): Picture?
    fun deletePicturesWithUri(tag: String, referenceId: String?, uri: Uri, deleteRemote: Boolean)

    fun addPictureFromUri(tag: String, referenceId: String?, uri: Uri, originalPath: String?): String

    fun saveBitmap(tag: String, referenceId: String?, bitmap: Bitmap): String
    fun clear()

}
