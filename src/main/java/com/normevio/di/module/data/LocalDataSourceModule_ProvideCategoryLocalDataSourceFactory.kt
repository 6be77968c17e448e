/*
 * Internal provider that wraps the category cache service in a new CategoryLocalSource each time
 * get() is called.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.CategoryCacheService
import com.normevio.datasources.sources.categories.CategoryLocalSource

import javax.inject.Provider

internal class LocalDataSourceModule_ProvideCategoryLocalDataSourceFactory(
    val module: LocalDataSourceModule,
    val categoryCacheServiceProvider: Provider<CategoryCacheService>
) : Provider<CategoryLocalSource> {

    override fun get(): CategoryLocalSource {
        return CategoryLocalSource(categoryCacheServiceProvider.get())
    }
}
