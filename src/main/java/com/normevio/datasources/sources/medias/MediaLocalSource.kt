/*
 * Turns a path, a content Uri or an in-memory Bitmap into a File by passing it to the media local
 * service. Paths are downloaded, while Uris and bitmaps are compressed, and each result arrives as
 * a Single.
 */
package com.normevio.datasources.sources.medias

import android.graphics.Bitmap
import android.net.Uri
import com.normevio.datasources.services.localservices.MediaLocalService
import io.reactivex.Single
import java.io.File

class MediaLocalSource(
    private val pictureLocalService: MediaLocalService
) : MediaSource.Local {

    override fun pathToFile(path: String): Single<File> {
        return pictureLocalService.downloadToFile(path)
    }

    override fun uriToFile(uri: Uri): Single<File> {
        return pictureLocalService.compressUri(uri)
    }

    override fun bitmapToFile(bitmap: Bitmap): Single<File> {
        return pictureLocalService.compressBitmap(bitmap)
    }
}
