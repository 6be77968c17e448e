/*
 * Builds a fresh DemandDashboardPresenterImpl on each get() from the module's view and the stoot,
 * user and config repositories, each pulled from its provider at that moment.
 */
package com.normevio.dependencies.ui.demandDashboard;

import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demand.dashboard.DemandDashboardPresenterImpl;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DemandDashboardModule_ProvideStootDashboardPresenterFactory
    implements Provider {
  public final DemandDashboardModule module;
  public final Provider<StootRepository> stootRepositoryProvider;
  public final Provider<UserRepository> userRepositoryProvider;
  public final Provider<ConfigRepository> configRepositoryProvider;

  public DemandDashboardModule_ProvideStootDashboardPresenterFactory(
      DemandDashboardModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right: the view is read first, then the stoot, user and
    // config providers are called in that order. Any adapter that throws stops construction before
    // a presenter exists.
    return new DemandDashboardPresenterImpl(module.view, stootRepositoryProvider.get(), userRepositoryProvider.get(), configRepositoryProvider.get());
  }


}
