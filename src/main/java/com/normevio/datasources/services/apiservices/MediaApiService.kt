/*
 * Uploads one picture as a multipart request and deletes several pictures by id in one call.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.media.MediaRemoteData

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MediaApiService {

    /**
     * The part has no name in the annotation because a MultipartBody.Part carries its own
     * content-disposition headers.
     */
    @Multipart
    @POST("/picture")
    @Headers("Accept-Version: 1.0.0")
    fun postPicture(@Part file: MultipartBody.Part): Single<MediaRemoteData>

    /**
     * Each id in the list is added as its own pictures[] query entry, so one DELETE covers all of
     * them.
     */
    @DELETE("/picture")
    @Headers("Accept-Version: 1.0.0")
    fun deletePicture(@Query("pictures[]") pictureIds: List<String>): Completable
}
