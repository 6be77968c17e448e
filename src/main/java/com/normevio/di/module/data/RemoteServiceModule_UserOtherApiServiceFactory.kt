/*
 * Supplies OtherApiService as a javax.inject Provider. Retrofit builds the implementation of the
 * interface, so its endpoints and converters come from the injected Retrofit.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.OtherApiService

import javax.inject.Provider

import retrofit2.Retrofit

class RemoteServiceModule_UserOtherApiServiceFactory(
        val module: RemoteServiceModule,
        val retrofitProvider: Provider<Retrofit>)
    : Provider<OtherApiService> {

    override fun get(): OtherApiService {
        // Each call creates the service from whatever Retrofit the provider returns.
        return retrofitProvider.get().create(OtherApiService::class.java)
    }
}
