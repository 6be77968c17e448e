/*
 * Builds a new PropositionsPresenterImpl on each get(), from the module's view and one instance
 * from each of three repository providers; only the DoubleCheck wrapper in the component limits it
 * to one presenter.
 */
package com.normevio.dependencies.ui.propositions;

import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.propositions.PropositionsPresenter;
import com.normevio.ui.propositions.PropositionsPresenterImpl;

import javax.inject.Provider;

public final class PropositionsModule_ProvidePresenterFactory
    implements Provider<PropositionsPresenter> {
  public final PropositionsModule module;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public PropositionsModule_ProvidePresenterFactory(
      PropositionsModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * module.view is read at call time, so the view set on the module before the first get() is the
   * one used; the arguments are evaluated left to right: stoot, config, then user.
   */
  @Override
  public PropositionsPresenter get() {
    return new PropositionsPresenterImpl(
        module.view,
        stootRepositoryProvider.get(), configRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
