/*
 * Declares the media contracts. The local side produces a File from a path, Uri or Bitmap, and the
 * remote side uploads a File as a picture or deletes pictures by id.
 */
package com.normevio.datasources.sources.medias

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.domain.model.media.Media
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

interface MediaSource {

    interface Local {
        fun pathToFile(path: String) : Single<File>
        fun uriToFile(uri: Uri): Single<File>
        fun bitmapToFile(bitmap: Bitmap): Single<File>
    }

    interface Remote {
        fun uploadPicture(file: File): Single<Media>
        fun deletePictures(pictureIds: List<String>): Completable
    }

}
