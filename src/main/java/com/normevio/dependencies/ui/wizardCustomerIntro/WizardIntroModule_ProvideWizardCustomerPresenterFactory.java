/*
 * Builds a WizardIntroPresenterImpl from the module's view, the two repository providers and a
 * fresh DisposableManager. It runs only when its owning component first asks for a presenter,
 * because that component wraps it in a caching provider.
 */
package com.normevio.dependencies.ui.wizardCustomerIntro;

import com.normevio.repositories.CategoryRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.ui.wizard.customer.intro.WizardIntroPresenter;
import com.normevio.ui.wizard.customer.intro.WizardIntroPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class WizardIntroModule_ProvideWizardCustomerPresenterFactory
    implements Provider<WizardIntroPresenter> {
  public final WizardIntroModule module;

  public final Provider<StootRepository> stootRepositoryProvider;

  public final Provider<CategoryRepository> categoryRepositoryProvider;

  public WizardIntroModule_ProvideWizardCustomerPresenterFactory(
      WizardIntroModule module,
      Provider<StootRepository> stootRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.stootRepositoryProvider = stootRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public WizardIntroPresenter get() {
    // Reads module.view at call time, so the view is whatever the module holds when the presenter
    // is first requested; both repository get() calls happen here and a new DisposableManager is
    // given to each presenter built.
    return new WizardIntroPresenterImpl(
        module.view,
        stootRepositoryProvider.get(),
        categoryRepositoryProvider.get(),
        new DisposableManager());
  }
}
