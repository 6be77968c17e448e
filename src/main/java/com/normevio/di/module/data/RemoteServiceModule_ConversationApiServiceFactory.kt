/*
 * Supplies ConversationApiService as a javax.inject Provider. Retrofit builds the implementation
 * of the interface, so its endpoints and converters come from the injected Retrofit instance.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.ConversationApiService

import javax.inject.Provider

import retrofit2.Retrofit

class RemoteServiceModule_ConversationApiServiceFactory(
        val module: RemoteServiceModule,
        val retrofitProvider: Provider<Retrofit>)
    : Provider<ConversationApiService> {

    override fun get(): ConversationApiService {
        // Each call creates the service from whatever Retrofit the provider returns.
        return retrofitProvider.get().create(ConversationApiService::class.java)
    }
}
