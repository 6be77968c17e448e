package com.normevio.di.module.data

import android.content.Context
import com.normevio.datasources.sources.account.AccountSource
import com.normevio.datasources.sources.application.ApplicationLocalSource
import com.normevio.datasources.sources.users.UserLocalSource
import com.normevio.datasources.sources.users.UserRemoteSource
import com.normevio.repositories.UserRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [UserRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property contextProvider is the [Provider] of the [UserRepositoryImpl] to provide the [android.content.Context].
 * @property localAccountSourceProvider is the [Provider] of the [UserRepositoryImpl] to provide the [AccountSource.Local].
 * @property remoteAccountSourceProvider is the [Provider] of the [UserRepositoryImpl] to provide the [AccountSource.Remote].
 * @property localUserSourceProvider is the [Provider] of the [UserRepositoryImpl] to provide the [UserLocalSource].
 * @property remoteUserSourceProvider is the [Provider] of the [UserRepositoryImpl] to provide the [UserRemoteSource].
 * @property applicationLocalSourceProvider is the [Provider] of the [UserRepositoryImpl] to provide the [ApplicationLocalSource].
 */
public class RepositoryModule_ProvideUserRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val contextProvider: Provider<Context>,
  @JvmField val localAccountSourceProvider: Provider<AccountSource.Local>,
  @JvmField val remoteAccountSourceProvider: Provider<AccountSource.Remote>,
  @JvmField val localUserSourceProvider: Provider<UserLocalSource>,
  @JvmField val remoteUserSourceProvider: Provider<UserRemoteSource>,
  @JvmField val applicationLocalSourceProvider: Provider<ApplicationLocalSource>,
) : Provider<Any> {
  /**
   * Builds a new UserRepositoryImpl on every call from six providers, queried left to right: the
   * context, the local and remote account sources, the local and remote user sources, then the
   * application local source. If any provider throws, the later ones are never called and nothing
   * is returned. Scoping, if any, lives outside this factory.
   */
  override fun `get`(): Any {
    return UserRepositoryImpl(contextProvider.get(), localAccountSourceProvider.get(),
        remoteAccountSourceProvider.get(), localUserSourceProvider.get(),
        remoteUserSourceProvider.get(), applicationLocalSourceProvider.get())
  }
}
