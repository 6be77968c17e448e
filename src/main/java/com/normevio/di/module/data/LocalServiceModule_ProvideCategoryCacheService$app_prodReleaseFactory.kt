/*
 * Supplies the CategoryCacheService binding as an internal javax.inject Provider. It returns the
 * CategoryCacheServiceImpl implementation, so callers depend only on the interface type.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.CategoryCacheService
import com.normevio.datasources.services.cacheservices.CategoryCacheServiceImpl

import javax.inject.Provider

internal class `LocalServiceModule_ProvideCategoryCacheService$app_prodReleaseFactory`(
    val module: LocalServiceModule
) : Provider<CategoryCacheService> {

    override fun get(): CategoryCacheService {
        // Each call builds a new CategoryCacheServiceImpl, which needs no dependency.
        return CategoryCacheServiceImpl()
    }
}
