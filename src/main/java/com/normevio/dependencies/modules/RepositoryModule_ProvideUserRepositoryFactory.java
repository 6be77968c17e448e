/*
 * Provider that hands back repositoryModule.userRepository on each get() call, or throws
 * NullPointerException with a fixed message if that field is null; the component caches the first
 * result.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.UserRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory
    implements Provider<UserRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideUserRepositoryFactory(RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public UserRepository get() {
    return Objects.requireNonNull(
        repositoryModule.userRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
