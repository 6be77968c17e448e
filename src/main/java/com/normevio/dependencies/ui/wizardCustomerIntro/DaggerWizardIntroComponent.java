/*
 * Assembles the objects behind the customer wizard intro screen from two inputs, a
 * WizardIntroModule carrying the view and a ResourcesComponent supplying shared services. The
 * constructor wires a memoized presenter provider whose factory pulls the stoot and category
 * repositories through two small adapter providers. The RxBus and AnalyticsManager accessors
 * forward straight to the ResourcesComponent on every call. Instances are obtained through
 * Builder, whose two setters may be called in any order before build().
 */
package com.normevio.dependencies.ui.wizardCustomerIntro;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.CategoryRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.ui.wizard.customer.intro.WizardIntroPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerWizardIntroComponent {
  public final ResourcesComponent resourcesComponent;

  /**
   * Filled once in initialize(); presenter() depends on it being set, which the constructor
   * guarantees before returning.
   */
  public Provider<WizardIntroPresenter> presenterProvider;

  public DaggerWizardIntroComponent(
      WizardIntroModule wizardIntroModuleParam, ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(wizardIntroModuleParam, resourcesComponentParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final WizardIntroModule wizardIntroModuleParam,
      final ResourcesComponent resourcesComponentParam) {
    // DoubleCheck caches the first result, so the factory runs at most once per component and
    // every presenter() call returns the same WizardIntroPresenter; the repositories are only
    // fetched from the ResourcesComponent at that first call, not here.
    this.presenterProvider =
        DoubleCheck.provider(
            new WizardIntroModule_ProvideWizardCustomerPresenterFactory(
                wizardIntroModuleParam,
                new StootRepositoryProvider(resourcesComponentParam),
                new CategoryRepositoryProvider(resourcesComponentParam)));
  }

  /**
   * Adapts a ResourcesComponent getter into a Provider so the factory can ask for the repository
   * lazily.
   */
  public static class StootRepositoryProvider implements Provider<StootRepository> {
    public final ResourcesComponent resourcesComponent;

    public StootRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public StootRepository get() {
      // A null repository from the ResourcesComponent fails fast here with a NullPointerException
      // carrying this message rather than reaching the presenter.
      return Objects.requireNonNull(
          resourcesComponent.getStootRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class CategoryRepositoryProvider implements Provider<CategoryRepository> {
    public final ResourcesComponent resourcesComponent;

    public CategoryRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public CategoryRepository get() {
      return Objects.requireNonNull(
          resourcesComponent.getCategoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call asks the ResourcesComponent again, so a null ResourcesComponent only
   * fails when this is called.
   */
  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  public WizardIntroPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public WizardIntroModule wizardIntroModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder wizardIntroModule(WizardIntroModule wizardIntroModule) {
      this.wizardIntroModule = wizardIntroModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Neither field is checked; a missing module shows up as a NullPointerException on the first
     * presenter() call, a missing ResourcesComponent on the first bus(), analyticsManager() or
     * presenter() call.
     */
    public DaggerWizardIntroComponent build() {
      return new DaggerWizardIntroComponent(wizardIntroModule, resourcesComponent);
    }
  }
}
