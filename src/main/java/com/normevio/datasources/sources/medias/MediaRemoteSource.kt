/*
 * Uploads and deletes pictures through the media API service. An upload wraps the file as a
 * multipart form part, posts it and maps the response to a domain media. A delete sends the whole
 * id list in one call and returns the service's Completable.
 */
package com.normevio.datasources.sources.medias

import com.normevio.data.model.remote.media.toDomain
import com.normevio.datasources.services.apiservices.MediaApiService
import com.normevio.domain.model.media.Media
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class MediaRemoteSource(private val mediaApiService: MediaApiService) : MediaSource.Remote {

    override fun uploadPicture(file: File): Single<Media> {
        // The part is named picture, carries the file's own name as its filename and declares
        // image/jpeg as its content type, whatever the file's extension.
        val fileImage = MultipartBody.Part.createFormData("picture", file.name,
            file.asRequestBody("image/jpeg".toMediaTypeOrNull()))

        return mediaApiService.postPicture(file = fileImage).map { it.toDomain() }
    }

    override fun deletePictures(pictureIds: List<String>): Completable {
        return mediaApiService.deletePicture(pictureIds = pictureIds)
    }
}
