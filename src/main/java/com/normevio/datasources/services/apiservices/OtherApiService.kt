/*
 * Holds two unrelated calls. One starts a customer-service phone call and emits a phone number;
 * the other resolves a zip code to a location.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.other.PhoneNumberRemoteData
import com.normevio.data.model.remote.wizard.answer.ZipCodeLocationRemoteData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface OtherApiService {

    /**
     * This POST has no body parameter, so Retrofit sends an empty request body.
     */
    @POST("/phone/cs/start")
    @Headers("Accept-Version: 3.0.0")
    fun callCS(): Single<PhoneNumberRemoteData>

    @GET("/location")
    @Headers("Accept-Version: 3.0.0")
    fun getZipCodeLocation(@Query("zip_code") zip_code: String): Single<ZipCodeLocationRemoteData>
}
