/*
 * Builds a WizardSupplierPropositionIntroPresenterImpl from nothing but the module's view; no
 * repositories or services are involved.
 */
package com.normevio.dependencies.ui.wizardSupplierPropositionIntro;

import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierIntroPresenter;
import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierPropositionIntroPresenterImpl;

import javax.inject.Provider;

public final class WizardSupplierPropositionIntroModule_ProvideWizardPropositionIntroPresenterFactory
    implements Provider<WizardSupplierIntroPresenter> {
  public final WizardSupplierPropositionIntroModule module;

  public WizardSupplierPropositionIntroModule_ProvideWizardPropositionIntroPresenterFactory(
      WizardSupplierPropositionIntroModule module) {
    this.module = module;
  }

  @Override
  public WizardSupplierIntroPresenter get() {
    // Each call makes a new presenter; reuse comes from the caching provider the component wraps
    // around this factory.
    return new WizardSupplierPropositionIntroPresenterImpl(module.view);
  }
}
