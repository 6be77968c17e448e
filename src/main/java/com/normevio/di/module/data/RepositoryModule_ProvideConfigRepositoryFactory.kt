package com.normevio.di.module.data

import com.normevio.datasources.sources.application.ApplicationLocalSource
import com.normevio.datasources.sources.application.ApplicationRemoteSource
import com.normevio.repositories.ConfigRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [ConfigRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property localSourceProvider is the [Provider] of the [ConfigRepositoryImpl] to provide the [ApplicationLocalSource].
 * @property remoteSourceProvider is the [Provider] of the [ConfigRepositoryImpl] to provide the [ApplicationRemoteSource].
 */
public class RepositoryModule_ProvideConfigRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val localSourceProvider: Provider<ApplicationLocalSource>,
  @JvmField val remoteSourceProvider: Provider<ApplicationRemoteSource>,
) : Provider<Any> {
  /**
   * Builds a fresh ConfigRepositoryImpl on every call and caches nothing. The local source is
   * requested before the remote one, because Kotlin evaluates arguments left to right.
   */
  override fun `get`(): Any {
    return ConfigRepositoryImpl(localSourceProvider.get(), remoteSourceProvider.get())
  }
}
