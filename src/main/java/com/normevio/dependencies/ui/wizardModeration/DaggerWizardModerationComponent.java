/*
 * Assembles the moderation wizard's presenter from a WizardModerationModule and a
 * ResourcesComponent. Construction wires a cached presenter provider fed by adapter providers for
 * the user and stoot repositories, which read from the ResourcesComponent only when the presenter
 * is first requested. RxBus and AnalyticsManager are forwarded to the ResourcesComponent on each
 * call, and Builder collects both inputs before build() calls the constructor.
 */
package com.normevio.dependencies.ui.wizardModeration;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.wizard.WizardPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerWizardModerationComponent {
  public final ResourcesComponent resourcesComponent;

  /**
   * Set by initialize() during construction; presenter() reads it.
   */
  public Provider<WizardPresenter> presenterProvider;

  public DaggerWizardModerationComponent(
      WizardModerationModule wizardModerationModuleParam,
      ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(wizardModerationModuleParam, resourcesComponentParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final WizardModerationModule wizardModerationModuleParam,
      final ResourcesComponent resourcesComponentParam) {
    // The factory is wrapped in DoubleCheck so the presenter is built once per component and
    // reused; the raw Provider cast is why unchecked warnings are suppressed on this method.
    this.presenterProvider =
        (Provider) DoubleCheck.provider(
            new WizardModerationModule_ProvidePresenterFactory(
                wizardModerationModuleParam,
                new UserRepositoryProvider(resourcesComponentParam),
                new StootRepositoryProvider(resourcesComponentParam)));
  }

  /**
   * Each get() re-reads the ResourcesComponent, but behind the cached presenter provider it runs
   * only for the first presenter.
   */
  public static class UserRepositoryProvider implements Provider<UserRepository> {
    public final ResourcesComponent resourcesComponent;

    public UserRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public UserRepository get() {
      // Throws a NullPointerException with this message if the ResourcesComponent yields no
      // UserRepository.
      return Objects.requireNonNull(
          resourcesComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class StootRepositoryProvider implements Provider<StootRepository> {
    public final ResourcesComponent resourcesComponent;

    public StootRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public StootRepository get() {
      // Same null rule as for the user repository: a null StootRepository stops presenter creation
      // here.
      return Objects.requireNonNull(
          resourcesComponent.getStootRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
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
   * Returns the same WizardPresenter on every call for this component instance; the first call
   * triggers building it.
   */
  public WizardPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public WizardModerationModule wizardModerationModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder wizardModerationModule(WizardModerationModule wizardModerationModule) {
      this.wizardModerationModule = wizardModerationModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Passes the fields as they stand, unchecked, so any setter left out leaves null for the
     * constructor.
     */
    public DaggerWizardModerationComponent build() {
      return new DaggerWizardModerationComponent(wizardModerationModule, resourcesComponent);
    }
  }
}
