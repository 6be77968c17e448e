/*
 * Wraps whatever DemandLocalService the provider returns in a new DemandLocalSource on every get()
 * call.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.localservices.DemandLocalService
import com.normevio.datasources.sources.demand.DemandLocalSource

import javax.inject.Provider

class LocalDataSourceModule_ProvideDemandLocalDataSourceFactory(
    val module: LocalDataSourceModule,
    val demandLocalServiceProvider: Provider<DemandLocalService>
) : Provider<DemandLocalSource> {

    override fun get(): DemandLocalSource {
        return DemandLocalSource(demandLocalServiceProvider.get())
    }
}
