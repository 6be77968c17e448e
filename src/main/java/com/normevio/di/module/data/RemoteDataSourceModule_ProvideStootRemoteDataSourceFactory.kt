/*
 * Supplies a StootRemoteSource that wraps a StootApiService taken from its provider.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.StootApiService
import com.normevio.datasources.sources.stoots.StootRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideStootRemoteDataSourceFactory(
        val module: RemoteDataSourceModule,
        val stootApiServiceProvider: Provider<StootApiService>)
    : Provider<StootRemoteSource> {
    /**
     * Builds a new source on each call, asking the provider again every time.
     */
    override fun get(): StootRemoteSource =
            StootRemoteSource(stootApiServiceProvider.get())
}
