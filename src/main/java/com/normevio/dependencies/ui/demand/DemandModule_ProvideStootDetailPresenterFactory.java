/*
 * Builds a new DemandPresenterImpl on every get(), combining the module's view with three
 * repositories drawn from their providers.
 */
package com.normevio.dependencies.ui.demand;

import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demand.DemandPresenterImpl;

import javax.inject.Provider;

/**
 * A {@link Provider} which uses the {@link DemandModule} to provide a {@link DemandPresenterImpl}.
 */
public final class DemandModule_ProvideStootDetailPresenterFactory
    implements Provider {
  public final DemandModule module;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<OtherRepository> otherRepositoryProvider;

  /**
   * Only stores the references; no provider is called until get().
   */
  public DemandModule_ProvideStootDetailPresenterFactory(
      DemandModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OtherRepository> otherRepositoryProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.otherRepositoryProvider = otherRepositoryProvider;
  }

  @Override
  public Object get() {
    // The providers are called in the order stoot, user, other. If one throws, the later ones are
    // not called and no presenter is created. The view is read from the module here, so its value
    // at get() time is used.
    DemandModule module = this.module;
    StootRepository stootRepository = stootRepositoryProvider.get();
    UserRepository userRepository = userRepositoryProvider.get();
    OtherRepository otherRepository = otherRepositoryProvider.get();
    return new DemandPresenterImpl(module.demandView, stootRepository, userRepository, otherRepository);
  }
}
