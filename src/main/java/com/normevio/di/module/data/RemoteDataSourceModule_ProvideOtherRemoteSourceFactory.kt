/*
 * Builds an OtherRemoteSource from two dependencies, an OtherApiService and a DataMockSource,
 * taking each from its own provider when get() runs.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.OtherApiService
import com.normevio.datasources.sources.mock.DataMockSource
import com.normevio.datasources.sources.other.OtherRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideOtherRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val otherApiServiceProvider: Provider<OtherApiService>,
        val dataMockSourceProvider: Provider<DataMockSource>)
    : Provider<OtherRemoteSource> {
    /**
     * Fetches the arguments in constructor order, API service first, then the mock source, and
     * returns a new source on every call.
     */
    override fun get(): OtherRemoteSource =
            OtherRemoteSource(otherApiServiceProvider.get(), dataMockSourceProvider.get())
}
