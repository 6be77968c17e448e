/*
 * Provider that returns repositoryModule.mediaRepository on every get() call, throwing
 * NullPointerException with a fixed message when it is null; the component caches the first
 * success.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.MediaRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMediaRepositoryFactory
    implements Provider<MediaRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideMediaRepositoryFactory(RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public MediaRepository get() {
    return Objects.requireNonNull(
        repositoryModule.mediaRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
