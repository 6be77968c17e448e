/*
 * Fetches the launch configuration in one GET, sending the device type and the app version as
 * query parameters and emitting the result once.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.appLaunch.AppLaunchRemoteData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ConfigApiService {

    @GET("/applaunch")
    @Headers("Accept-Version: 1.0.0")
    fun appLaunch(
        @Query("device") deviceType: String,
        @Query("version") version: String
    ): Single<AppLaunchRemoteData>

}
