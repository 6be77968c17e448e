/*
 * Builds the account Local source from an account cache service and an account local service,
 * exposing it through the AccountSource.Local type. The class is internal, so only the same module
 * can use it.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.AccountCacheService
import com.normevio.datasources.services.localservices.AccountLocalService
import com.normevio.datasources.sources.account.AccountLocalSource
import com.normevio.datasources.sources.account.AccountSource

import javax.inject.Provider

internal class LocalDataSourceModule_ProvideAccountLocalDataSourceFactory(
    val module: LocalDataSourceModule,
    val accountCacheServiceProvider: Provider<AccountCacheService>,
    val accountLocalServiceProvider: Provider<AccountLocalService>
) : Provider<AccountSource.Local> {

    override fun get(): AccountSource.Local {
        // The cache service goes first and the local service second, and each get() call builds a
        // new AccountLocalSource.
        return AccountLocalSource(
            accountCacheServiceProvider.get(),
            accountLocalServiceProvider.get()
        )
    }
}
