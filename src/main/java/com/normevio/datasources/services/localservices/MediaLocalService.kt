/*
 * Declares three asynchronous ways to produce an image file: from a picture URL, an in-memory
 * bitmap, or a content URI.
 */
package com.normevio.datasources.services.localservices

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single
import java.io.File

interface MediaLocalService {

    fun downloadToFile(pictureUrl: String): Single<File>

    fun compressBitmap(bitmap: Bitmap): Single<File>

    fun compressUri(uri: Uri): Single<File>
}
