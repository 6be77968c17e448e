/*
 * Provider that returns repositoryModule.categoryRepository on each get() call, or throws
 * NullPointerException with a fixed message when that field is null; DaggerResourcesComponent
 * caches its first result.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.CategoryRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCategoryRepositoryFactory
    implements Provider<CategoryRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideCategoryRepositoryFactory(RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public CategoryRepository get() {
    return Objects.requireNonNull(
        repositoryModule.categoryRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
