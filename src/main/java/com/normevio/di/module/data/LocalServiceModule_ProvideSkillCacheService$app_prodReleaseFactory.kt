/*
 * Supplies the SkillsCacheService binding as an internal javax.inject Provider. It returns the
 * SkillsCacheServiceImpl implementation, so callers depend only on the interface type.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.cacheservices.SkillsCacheService
import com.normevio.datasources.services.cacheservices.SkillsCacheServiceImpl

import javax.inject.Provider

internal class `LocalServiceModule_ProvideSkillCacheService$app_prodReleaseFactory`(
    val module: LocalServiceModule
) : Provider<SkillsCacheService> {

    override fun get(): SkillsCacheService {
        // Each call builds a new SkillsCacheServiceImpl, which needs no dependency.
        return SkillsCacheServiceImpl()
    }
}
