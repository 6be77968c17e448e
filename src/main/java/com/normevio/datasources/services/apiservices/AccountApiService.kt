/*
 * Declares the account endpoints as a Retrofit interface, and each call returns an RxJava Single
 * that emits the parsed profile once. Every method sets its API version through an Accept-Version
 * header. Paths that start with a slash resolve against the host root of the base URL.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.user.ProfileRemoteData
import com.normevio.data.model.remote.user.params.ConnectAccountParamsData
import com.normevio.data.model.remote.user.params.CreateAccountParamsData
import com.normevio.data.model.remote.user.params.ThirdPartyAuthenticationParamsData

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApiService {

    /**
     * version is always sent, but udid is nullable, and when it is null Retrofit leaves the udid
     * query parameter out.
     */
    @POST("/users")
    @Headers("Accept-Version: 3.0.0")
    fun createAccount(@Query("version") version: String, @Query("udid") udid: String?, @Body params: CreateAccountParamsData): Single<ProfileRemoteData>

    @POST("/users/connect")
    @Headers("Accept-Version: 3.0.0")
    fun connectAccount(@Body params: ConnectAccountParamsData): Single<ProfileRemoteData>

    /**
     * Only this call wraps the body in Response. A non-2xx status therefore still emits a value,
     * and the caller must read the status code; in the other calls such a status arrives as an
     * error.
     */
    @POST("/auth/{provider}")
    @Headers("Accept-Version: 3.0.0")
    fun connectAccountWithThirdParty(
        @Path("provider") provider: String,
        @Body thirdPartyAuthenticationParamsData: ThirdPartyAuthenticationParamsData
    ): Single<Response<ProfileRemoteData>>

    /**
     * The edits travel in the query string, not in a body. Any null argument is dropped, so a
     * request carries only the fields that were given.
     */
    @PUT("/account")
    @Headers("Accept-Version: 3.0.0")
    fun updateUserAccount(
        @Query("firstName") firstName: String?,
        @Query("lastName") lastName: String?,
        @Query("bio") description: String?,
        @Query("mediaId") profilePicId: String?
    ): Single<ProfileRemoteData>

    @GET("/users/{userId}")
    @Headers("Accept-Version: 3.0.0")
    fun getAccountProfile(@Path("userId") userId: String?): Single<ProfileRemoteData>

}
