/*
 * Builds a WizardSupplierPropositionPresenterImpl from the module's view and the stoot, user and
 * config repositories, each fetched from its provider at call time. Its owning component wraps it
 * in a caching provider, so in practice get() runs once per component.
 */
package com.normevio.dependencies.ui.wizardSupplierProposal;

import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.wizard.WizardPresenter;
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionPresenterImpl;

import javax.inject.Provider;

public final class WizardSupplierPropositionModule_ProvideSupplierWizardPresenterFactory
    implements Provider<WizardPresenter> {
  public final WizardSupplierPropositionModule module;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public WizardSupplierPropositionModule_ProvideSupplierWizardPresenterFactory(
      WizardSupplierPropositionModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public WizardPresenter get() {
    // The providers are asked in argument order, so a null stoot repository fails before the user
    // or config lookup; module.view is read now, not when the factory was constructed.
    return new WizardSupplierPropositionPresenterImpl(
        module.view,
        stootRepositoryProvider.get(),
        userRepositoryProvider.get(),
        configRepositoryProvider.get());
  }
}
