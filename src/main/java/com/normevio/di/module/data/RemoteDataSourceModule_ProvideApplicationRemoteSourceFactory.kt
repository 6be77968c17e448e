/*
 * Builds an ApplicationRemoteSource from a ConfigApiService that it takes from the injected
 * provider.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.ConfigApiService
import com.normevio.datasources.sources.application.ApplicationRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideApplicationRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val configApiServiceProvider: Provider<ConfigApiService>
) : Provider<ApplicationRemoteSource> {
    /**
     * Each call asks the provider again and builds a new source, so any sharing of the service
     * depends on that provider.
     */
    override fun get(): ApplicationRemoteSource =
            ApplicationRemoteSource(configApiServiceProvider.get())

}
