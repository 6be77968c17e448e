/*
 * Supplies the SupplierCacheService binding as a public javax.inject Provider. It returns the
 * SupplierCacheServiceImpl implementation, so callers depend only on the interface type.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.SupplierCacheService
import com.normevio.datasources.services.cacheservices.SupplierCacheServiceImpl

import javax.inject.Provider

class `LocalServiceModule_ProvideSupplierCacheService$app_prodReleaseFactory`(
    val module: LocalServiceModule
) : Provider<SupplierCacheService> {

    override fun get(): SupplierCacheService {
        // Each call builds a new SupplierCacheServiceImpl, which needs no dependency.
        return SupplierCacheServiceImpl()
    }
}
