/*
 * Builds a CategoryRepositoryImpl from a local and a remote CategorySource, taking each from its
 * provider when get() is called.
 */
package com.normevio.di.module.data

import com.normevio.datasources.sources.categories.CategorySource
import com.normevio.repositories.CategoryRepositoryImpl

import javax.inject.Provider

class RepositoryModule_ProvideCategoryRepositoryFactory(
        val module: RepositoryModule,
        val localSourceProvider: Provider<CategorySource.Local>,
        val remoteSourceProvider: Provider<CategorySource.Remote>)
    : Provider<CategoryRepositoryImpl> {
    /**
     * Fetches the local source before the remote one, and creates a new repository on every call.
     */
    override fun get(): CategoryRepositoryImpl =
            CategoryRepositoryImpl(localSourceProvider.get(), remoteSourceProvider.get())
}
