/*
 * Builds a new DemandDetailPresenterImpl on each get() from the module's view, the three
 * repositories pulled from their providers, the bus wrapped in a BusManager, and a new
 * DisposableManager.
 */
package com.normevio.dependencies.ui.demandDetail;

import com.normevio.module.bus.RxBus;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demand.detail.DemandDetailPresenterImpl;
import com.normevio.utils.BusManager;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DemandDetailModule_ProvideStootDetailPresenterFactory
    implements Provider {
  public final DemandDetailModule module;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<RxBus> busProvider;

  public DemandDetailModule_ProvideStootDetailPresenterFactory(
      DemandDetailModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxBus> busProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.busProvider = busProvider;
  }

  @Override
  public Object get() {
    // Each call creates its own BusManager around the fetched bus and its own DisposableManager,
    // so no two presenters built here share either one. Arguments are evaluated left to right, so
    // the providers are called in stoot, user, config, bus order, and a throwing adapter stops
    // construction.
    return new DemandDetailPresenterImpl(module.view,
        stootRepositoryProvider.get(),
        userRepositoryProvider.get(),
        configRepositoryProvider.get(),
        new BusManager(busProvider.get()),
        new DisposableManager());
  }

}
