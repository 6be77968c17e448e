/*
 * Builds an archive presenter on request from the module's view, a user repository taken from the
 * injected provider, and a new DisposableManager.
 */
package com.normevio.dependencies.ui.archive;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.archive.ArchivePresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class ArchiveModule_ProvidePresenterFactory implements Provider {
  public final ArchiveModule module;

  public final Provider<UserRepository> userRepositoryProvider;

  public ArchiveModule_ProvidePresenterFactory(
      ArchiveModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    // Each get() asks the provider again and returns a new presenter with its own
    // DisposableManager, so DaggerArchiveComponent wraps this factory in DoubleCheck to build the
    // presenter only once.
    UserRepository repository = userRepositoryProvider.get();
    return new ArchivePresenterImpl(module.view, repository, new DisposableManager());
  }
}
