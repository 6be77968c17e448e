package com.normevio.di.module.data

import com.normevio.datasources.sources.stoots.StootRemoteSource
import com.normevio.repositories.StootRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [StootRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property remoteSourceProvider is the [Provider] of the [StootRepositoryImpl] to provide the [StootRemoteSource].
 */
public class RepositoryModule_ProvideStootRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val remoteSourceProvider: Provider<StootRemoteSource>,
) : Provider<Any> {
  /**
   * Nothing is cached here: each call fetches the remote source again and returns a new
   * StootRepositoryImpl as Any.
   */
  override fun `get`(): Any {
    return StootRepositoryImpl(remoteSourceProvider.get())
  }
}
