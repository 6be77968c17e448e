/*
 * Builds a UserLocalSource from the skills cache service and supplier cache service providers;
 * internal to its module.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.SkillsCacheService
import com.normevio.datasources.services.cacheservices.SupplierCacheService
import com.normevio.datasources.sources.users.UserLocalSource

import javax.inject.Provider

internal class LocalDataSourceModule_ProvideUserLocalDataSourceFactory(
    val module: LocalDataSourceModule,
    val skillsCacheServiceProvider: Provider<SkillsCacheService>,
    val supplierCacheServiceProvider: Provider<SupplierCacheService>
) : Provider<UserLocalSource> {

    override fun get(): UserLocalSource {
        // Skills cache comes first, supplier cache second; a new source is made per call.
        return UserLocalSource(skillsCacheServiceProvider.get(), supplierCacheServiceProvider.get())
    }
}
