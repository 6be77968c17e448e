package com.normevio.di.module.data

import com.normevio.datasources.sources.demand.DemandSource
import com.normevio.repositories.DemandRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [DemandRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property localSourceProvider is the [Provider] of the [DemandRepositoryImpl] to provide the [DemandSource.Local].
 * @property remoteSourceProvider is the [Provider] of the [DemandRepositoryImpl] to provide the [DemandSource.Remote].
 */
public class RepositoryModule_ProvideDemandRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val localSourceProvider: Provider<DemandSource.Local>,
  @JvmField val remoteSourceProvider: Provider<DemandSource.Remote>,
) : Provider<Any> {
  /**
   * Returns a new DemandRepositoryImpl per call. The local source provider is invoked before the
   * remote one, since Kotlin evaluates arguments left to right.
   */
  override fun `get`(): Any {
    return DemandRepositoryImpl(localSourceProvider.get(), remoteSourceProvider.get())
  }
}
