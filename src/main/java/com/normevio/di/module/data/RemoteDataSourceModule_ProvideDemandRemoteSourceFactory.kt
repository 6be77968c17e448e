/*
 * Produces a DemandRemoteSource around a DemandApiService taken from the provider.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.DemandApiService
import com.normevio.datasources.sources.demand.DemandRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideDemandRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val demandApiServiceProvider: Provider<DemandApiService>)
    : Provider<DemandRemoteSource> {
    /**
     * Builds a new source on each call and asks for the service again each time.
     */
    override fun get(): DemandRemoteSource =
            DemandRemoteSource(demandApiServiceProvider.get())
}
