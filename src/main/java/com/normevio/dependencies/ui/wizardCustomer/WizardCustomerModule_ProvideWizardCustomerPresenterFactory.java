/*
 * Builds a customer wizard presenter from the module's view plus stoot and user repositories
 * obtained from their providers. It holds no cached instance: every get() fetches both
 * repositories and constructs a new presenter, and the component's DoubleCheck wrapper keeps that
 * to once.
 */
package com.normevio.dependencies.ui.wizardCustomer;

import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.wizard.WizardPresenter;
import com.normevio.ui.wizard.customer.demand.WizardCustomerPresenterImpl;

import javax.inject.Provider;

public final class WizardCustomerModule_ProvideWizardCustomerPresenterFactory
        implements Provider<WizardPresenter> {
  public final WizardCustomerModule wizardCustomerModule;
  public final Provider<StootRepository> stootRepositoryProvider;
  public final Provider<UserRepository> userRepositoryProvider;

  public WizardCustomerModule_ProvideWizardCustomerPresenterFactory(
          WizardCustomerModule wizardCustomerModule,
          Provider<StootRepository> stootRepositoryProvider,
          Provider<UserRepository> userRepositoryProvider) {
    this.wizardCustomerModule = wizardCustomerModule;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public WizardPresenter get() {
    WizardCustomerModule wizardCustomerModule = this.wizardCustomerModule;
    // Stoot is fetched before user, so if fetching the stoot repository fails, the user provider
    // is never called.
    StootRepository stootRepository = stootRepositoryProvider.get();
    UserRepository userRepository = userRepositoryProvider.get();
    return new WizardCustomerPresenterImpl(
            wizardCustomerModule.wizardView, stootRepository, userRepository);
  }
}
