package com.normevio.di.module.data

import com.normevio.datasources.sources.other.OtherRemoteSource
import com.normevio.datasources.sources.trustPilot.TrustPilotRemoteSource
import com.normevio.repositories.OtherRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [OtherRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property otherRemoteSourceProvider is the [Provider] of the [OtherRepositoryImpl] to provide the [OtherRemoteSource].
 * @property trustPilotRemoteSourceProvider is the [Provider] of the [OtherRepositoryImpl] to provide the [TrustPilotRemoteSource].
 */
public class RepositoryModule_ProvideOtherRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val otherRemoteSourceProvider: Provider<OtherRemoteSource>,
  @JvmField val trustPilotRemoteSourceProvider: Provider<TrustPilotRemoteSource>,
) : Provider<Any> {
  /**
   * Each call builds a new OtherRepositoryImpl from the generic remote source and the TrustPilot
   * remote source, fetched in that order. The result is typed Any and needs a cast.
   */
  override fun `get`(): Any {
    return OtherRepositoryImpl(otherRemoteSourceProvider.get(),
        trustPilotRemoteSourceProvider.get())
  }
}
