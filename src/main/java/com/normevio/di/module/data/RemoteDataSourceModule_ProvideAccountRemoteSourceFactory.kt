/*
 * Internal provider that builds a new AccountRemoteSource around the account API service whenever
 * get() is called.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.AccountApiService
import com.normevio.datasources.sources.account.AccountRemoteSource

import javax.inject.Provider

internal class RemoteDataSourceModule_ProvideAccountRemoteSourceFactory(
    val module: RemoteDataSourceModule,
    val accountApiServiceProvider: Provider<AccountApiService>
) : Provider<AccountRemoteSource> {

    override fun get(): AccountRemoteSource {
        return AccountRemoteSource(accountApiServiceProvider.get())
    }
}
