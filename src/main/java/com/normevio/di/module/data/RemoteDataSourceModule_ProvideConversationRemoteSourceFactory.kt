/*
 * Creates a ConversationRemoteSource from the ConversationApiService its provider yields, and
 * waits to build the source until get() is called.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.ConversationApiService
import com.normevio.datasources.sources.conversation.ConversationRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideConversationRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val conversationApiServiceProvider: Provider<ConversationApiService>)
    : Provider<ConversationRemoteSource> {
    /**
     * No instance is kept between calls, so two calls give two separate sources.
     */
    override fun get(): ConversationRemoteSource =
            ConversationRemoteSource(conversationApiServiceProvider.get())
}
