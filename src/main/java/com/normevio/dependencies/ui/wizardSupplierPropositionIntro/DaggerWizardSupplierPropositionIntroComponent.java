/*
 * Assembles the supplier proposition intro screen's presenter, which depends only on the view held
 * by a WizardSupplierPropositionIntroModule. The ResourcesComponent is kept solely so bus() and
 * analyticsManager() can forward to it; no repository is taken from it. Construction wires a
 * cached presenter provider, and Builder gathers both inputs before build().
 */
package com.normevio.dependencies.ui.wizardSupplierPropositionIntro;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierIntroPresenter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerWizardSupplierPropositionIntroComponent {
  /**
   * Read only by bus() and analyticsManager(); presenter creation never touches it.
   */
  public final ResourcesComponent resourcesComponent;

  public Provider<WizardSupplierIntroPresenter> presenterProvider;

  public DaggerWizardSupplierPropositionIntroComponent(
      WizardSupplierPropositionIntroModule wizardSupplierPropositionIntroModuleParam,
      ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(wizardSupplierPropositionIntroModuleParam, resourcesComponentParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final WizardSupplierPropositionIntroModule wizardSupplierPropositionIntroModuleParam,
      final ResourcesComponent resourcesComponentParam) {
    // Only the module is passed to the factory; DoubleCheck keeps the single presenter built on
    // first request for all later calls.
    this.presenterProvider =
        DoubleCheck.provider(
            new WizardSupplierPropositionIntroModule_ProvideWizardPropositionIntroPresenterFactory(
                wizardSupplierPropositionIntroModuleParam));
  }

  public static Builder builder() {
    return new Builder();
  }

  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  /**
   * A module left unset in Builder shows up here as a NullPointerException when the factory reads
   * the view.
   */
  public WizardSupplierIntroPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public WizardSupplierPropositionIntroModule wizardSupplierPropositionIntroModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder wizardSupplierPropositionIntroModule(WizardSupplierPropositionIntroModule wizardSupplierPropositionIntroModule) {
      this.wizardSupplierPropositionIntroModule = wizardSupplierPropositionIntroModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Passes whatever the setters stored, including null for any not called.
     */
    public DaggerWizardSupplierPropositionIntroComponent build() {
      return new DaggerWizardSupplierPropositionIntroComponent(wizardSupplierPropositionIntroModule, resourcesComponent);
    }
  }
}
