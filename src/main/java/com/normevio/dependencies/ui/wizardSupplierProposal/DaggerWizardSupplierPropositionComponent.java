/*
 * Builds the supplier proposition wizard's presenter from a WizardSupplierPropositionModule plus
 * three repositories taken from a ResourcesComponent. The constructor stores the
 * ResourcesComponent and wires a cached presenter provider over a factory that receives one
 * adapter provider each for the stoot, user and config repositories. Those adapters only query the
 * ResourcesComponent when the presenter is first requested, and each rejects a null result. Bus
 * and analytics accessors forward to the ResourcesComponent on every call.
 */
package com.normevio.dependencies.ui.wizardSupplierProposal;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.wizard.WizardPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerWizardSupplierPropositionComponent {
  public final ResourcesComponent resourcesComponent;

  /**
   * Assigned once by initialize() from the constructor.
   */
  public Provider<WizardPresenter> presenterProvider;

  public DaggerWizardSupplierPropositionComponent(
      WizardSupplierPropositionModule wizardSupplierPropositionModuleParam,
      ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(wizardSupplierPropositionModuleParam, resourcesComponentParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final WizardSupplierPropositionModule wizardSupplierPropositionModuleParam,
      final ResourcesComponent resourcesComponentParam) {
    // Adapter order here must match the factory constructor: stoot, then user, then config.
    // DoubleCheck makes the factory run once, so all presenter() calls share one WizardPresenter.
    this.presenterProvider =
        DoubleCheck.provider(
            new WizardSupplierPropositionModule_ProvideSupplierWizardPresenterFactory(
                wizardSupplierPropositionModuleParam,
                new StootRepositoryProvider(resourcesComponentParam),
                new UserRepositoryProvider(resourcesComponentParam),
                new ConfigRepositoryProvider(resourcesComponentParam)));
  }

  /**
   * Defers the ResourcesComponent lookup until the factory builds the presenter.
   */
  public static class StootRepositoryProvider implements Provider<StootRepository> {
    public final ResourcesComponent resourcesComponent;

    public StootRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public StootRepository get() {
      // A null StootRepository ends presenter creation with a NullPointerException carrying this
      // message.
      return Objects.requireNonNull(
          resourcesComponent.getStootRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class UserRepositoryProvider implements Provider<UserRepository> {
    public final ResourcesComponent resourcesComponent;

    public UserRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public UserRepository get() {
      // Same fail-fast rule applied to the UserRepository.
      return Objects.requireNonNull(
          resourcesComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The config repository is the extra dependency this wizard needs beyond the moderation wizard's
   * user and stoot repositories.
   */
  public static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    public final ResourcesComponent resourcesComponent;

    public ConfigRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public ConfigRepository get() {
      // A null ConfigRepository from the ResourcesComponent throws here, before the presenter is
      // constructed.
      return Objects.requireNonNull(
          resourcesComponent.getConfigRepository(),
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
   * The first call runs the factory and all three repository lookups; later calls return the
   * cached presenter without touching the ResourcesComponent.
   */
  public WizardPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public WizardSupplierPropositionModule wizardSupplierPropositionModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder wizardSupplierPropositionModule(WizardSupplierPropositionModule wizardSupplierPropositionModule) {
      this.wizardSupplierPropositionModule = wizardSupplierPropositionModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * No validation of either field; missing values only fail later when they are used.
     */
    public DaggerWizardSupplierPropositionComponent build() {
      return new DaggerWizardSupplierPropositionComponent(wizardSupplierPropositionModule, resourcesComponent);
    }
  }
}
