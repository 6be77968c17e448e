/*
 * Supplies the AccountCacheService binding as an internal javax.inject Provider. It returns the
 * AccountCacheServiceImpl implementation, so callers depend only on the interface type.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.AccountCacheService
import com.normevio.datasources.services.cacheservices.AccountCacheServiceImpl

import javax.inject.Provider

internal class `LocalServiceModule_ProvideAccountCacheService$app_prodReleaseFactory`(
    val module: LocalServiceModule
) : Provider<AccountCacheService> {

    override fun get(): AccountCacheService {
        // Each call builds a new AccountCacheServiceImpl, which needs no dependency.
        return AccountCacheServiceImpl()
    }
}
