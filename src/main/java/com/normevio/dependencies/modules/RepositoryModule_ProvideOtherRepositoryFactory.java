/*
 * Provider that reads repositoryModule.otherRepository on each get() call and returns it, or
 * throws NullPointerException with a fixed message when it is null.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.OtherRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOtherRepositoryFactory
    implements Provider<OtherRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideOtherRepositoryFactory(RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public OtherRepository get() {
    return Objects.requireNonNull(
        repositoryModule.otherRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
