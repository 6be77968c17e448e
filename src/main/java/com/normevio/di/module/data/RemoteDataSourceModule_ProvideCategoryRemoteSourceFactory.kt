/*
 * Supplies a CategoryRemoteSource that wraps a CategoryApiService, taking the service from its
 * provider only when get() runs rather than at construction.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.CategoryApiService
import com.normevio.datasources.sources.categories.CategoryRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideCategoryRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val categoryApiServiceProvider: Provider<CategoryApiService>)
    : Provider<CategoryRemoteSource> {
    /**
     * Returns a new instance on every call.
     */
    override fun get(): CategoryRemoteSource =
            CategoryRemoteSource(categoryApiServiceProvider.get())
}
