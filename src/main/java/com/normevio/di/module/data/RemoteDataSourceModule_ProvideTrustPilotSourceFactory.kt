/*
 * Builds a TrustPilotRemoteSource from a Context and a TrustPilotApiService, taking each from its
 * own provider at the moment get() is called.
 */
package com.normevio.di.module.data

import android.content.Context

import com.normevio.datasources.services.apiservices.TrustPilotApiService
import com.normevio.datasources.sources.trustPilot.TrustPilotRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideTrustPilotSourceFactory(
        val module: RemoteDataSourceModule,
        val contextProvider: Provider<Context>,
        val trustPilotApiServiceProvider: Provider<TrustPilotApiService>)
    : Provider<TrustPilotRemoteSource> {
    /**
     * Resolves the arguments in order, Context first, then the API service, and returns a new
     * source each time.
     */
    override fun get(): TrustPilotRemoteSource =
            TrustPilotRemoteSource(contextProvider.get(), trustPilotApiServiceProvider.get())
}
