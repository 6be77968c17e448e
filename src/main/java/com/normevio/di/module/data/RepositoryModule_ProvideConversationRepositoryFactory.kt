package com.normevio.di.module.data

import com.normevio.datasources.sources.conversation.ConversationSource
import com.normevio.repositories.ConversationRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [ConversationRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property remoteSourceProvider is the [Provider] of the [ConversationRepositoryImpl] to provide the [ConversationSource.Remote].
 */
public class RepositoryModule_ProvideConversationRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val remoteSourceProvider: Provider<ConversationSource.Remote>,
) : Provider<Any> {
  /**
   * Nothing is cached here: every call asks the remote source provider again and wraps the result
   * in a new ConversationRepositoryImpl, returned as Any.
   */
  override fun `get`(): Any {
    return ConversationRepositoryImpl(remoteSourceProvider.get())
  }
}
