/*
 * Builds a new RatingPresenterImpl on each get() from the module's view and the two repository
 * providers; caching happens only in the component.
 */
package com.normevio.dependencies.ui.rating;

import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.rating.RatingPresenter;
import com.normevio.ui.rating.RatingPresenterImpl;

import javax.inject.Provider;

public final class RatingModule_ProvidePresenterFactory implements Provider<RatingPresenter> {
  public final RatingModule module;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public RatingModule_ProvidePresenterFactory(
      RatingModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * module.view is read when get() runs, and the stoot provider is called before the user
   * provider.
   */
  @Override
  public RatingPresenter get() {
    return new RatingPresenterImpl(
        module.view, stootRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
