package com.normevio.di.module.data

import com.normevio.datasources.sources.medias.MediaLocalSource
import com.normevio.datasources.sources.medias.MediaRemoteSource
import com.normevio.repositories.MediaRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [MediaRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property localSourceProvider is the [Provider] of the [MediaRepositoryImpl] to provide the [MediaLocalSource].
 * @property remoteSourceProvider is the [Provider] of the [MediaRepositoryImpl] to provide the [MediaRemoteSource].
 */
public class RepositoryModule_ProvideMediaRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val localSourceProvider: Provider<MediaLocalSource>,
  @JvmField val remoteSourceProvider: Provider<MediaRemoteSource>,
) : Provider<Any> {
  /**
   * Returns a new MediaRepositoryImpl on each call. Whether the two sources are shared instances
   * depends on their own providers, because this factory caches nothing.
   */
  override fun `get`(): Any {
    return MediaRepositoryImpl(localSourceProvider.get(), remoteSourceProvider.get())
  }
}
