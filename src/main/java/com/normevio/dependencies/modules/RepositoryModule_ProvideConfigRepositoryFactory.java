/*
 * Provider that returns repositoryModule.configRepository each time get() is called; a null field
 * throws NullPointerException, and DaggerResourcesComponent keeps the first non-null value it
 * gets.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.ConfigRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideConfigRepositoryFactory
    implements Provider<ConfigRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideConfigRepositoryFactory(RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public ConfigRepository get() {
    return Objects.requireNonNull(
        repositoryModule.configRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
