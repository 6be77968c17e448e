/*
 * Provider that returns repositoryModule.stootRepository on every get() call, throwing
 * NullPointerException with a fixed message when it is null; DaggerResourcesComponent wraps it so
 * the first success is kept.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.StootRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideStootRepository$app_prodReleaseFactory
    implements Provider<StootRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideStootRepository$app_prodReleaseFactory(
      RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public StootRepository get() {
    return Objects.requireNonNull(
        repositoryModule.stootRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
