package com.normevio.di.module.data

import com.normevio.datasources.sources.contact.ContactSource
import com.normevio.repositories.ContactRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [ContactRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property remoteSourceProvider is the [Provider] of the [ContactRepositoryImpl] to provide the [ContactSource.Remote].
 */
public class RepositoryModule_ProvideContactRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val remoteSourceProvider: Provider<ContactSource.Remote>,
) : Provider<Any> {
  /**
   * Each call returns a new ContactRepositoryImpl typed as Any, so callers must cast. Any sharing
   * must come from scoping outside this factory.
   */
  override fun `get`(): Any {
    return ContactRepositoryImpl(remoteSourceProvider.get())
  }
}
