/*
 * Provides a WebSocketRemoteSource built around the WebSocketApiService that the injected provider
 * returns.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.WebSocketApiService
import com.normevio.datasources.sources.webSocket.WebSocketRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideWebSocketRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val webSocketApiServiceProvider: Provider<WebSocketApiService>)
    : Provider<WebSocketRemoteSource> {
    /**
     * Creates a new source on every call; the provider decides whether the service itself is
     * shared.
     */
    override fun get(): WebSocketRemoteSource =
            WebSocketRemoteSource(webSocketApiServiceProvider.get())
}
