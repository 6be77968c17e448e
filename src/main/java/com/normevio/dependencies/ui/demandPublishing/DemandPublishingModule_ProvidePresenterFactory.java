/*
 * Constructs a DemandPublishingPresenterImpl from the module's view and three repositories. Each
 * repository is fetched from its provider when get() runs rather than when the factory is
 * constructed, and every call yields a new presenter.
 */
package com.normevio.dependencies.ui.demandPublishing;

import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demandPublishing.DemandPublishingPresenterImpl;

import javax.inject.Provider;

public final class DemandPublishingModule_ProvidePresenterFactory implements Provider {
  public final DemandPublishingModule module;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public DemandPublishingModule_ProvidePresenterFactory(DemandPublishingModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public Object get() {
    // Java evaluates the arguments left to right, so the user, stoot and config providers are
    // called in that order. If one of them throws, the later ones are not called and no presenter
    // is made.
    return new DemandPublishingPresenterImpl(module.view,
        userRepositoryProvider.get(), stootRepositoryProvider.get(), configRepositoryProvider.get());
  }
}
