/*
 * Supplies ContactRemoteSource instances built around a ContactApiService taken from the injected
 * provider.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.ContactApiService
import com.normevio.datasources.sources.contact.ContactRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideContactRemoteSourceFactory(
        val module: RemoteDataSourceModule,
        val contactApiServiceProvider: Provider<ContactApiService>)
    : Provider<ContactRemoteSource> {
    /**
     * The service is looked up at call time, and each get() returns a new source.
     */
    override fun get(): ContactRemoteSource =
            ContactRemoteSource(contactApiServiceProvider.get())
}
