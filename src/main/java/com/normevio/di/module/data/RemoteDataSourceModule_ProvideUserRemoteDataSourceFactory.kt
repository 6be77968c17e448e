/*
 * Creates a UserRemoteSource from a UserApiService and a fixed string literal.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.UserApiService
import com.normevio.datasources.sources.users.UserRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideUserRemoteDataSourceFactory(
        val module: RemoteDataSourceModule,
        val userApiServiceProvider: Provider<UserApiService>)
    : Provider<UserRemoteSource> {
    /**
     * The literal is compiled in, so every instance gets the same value, and changing it means
     * editing this line.
     */
    override fun get(): UserRemoteSource =
            UserRemoteSource(userApiServiceProvider.get(), "7.25.0")
}
