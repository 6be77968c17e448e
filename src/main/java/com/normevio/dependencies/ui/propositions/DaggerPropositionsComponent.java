/*
 * Wires the propositions screen. A Builder collects a PropositionsModule and a ResourcesComponent,
 * and the constructor builds a provider chain: three nested adapters pull the stoot, config and
 * user repositories from the ResourcesComponent and feed
 * PropositionsModule_ProvidePresenterFactory, which DoubleCheck wraps. presenter() reads that
 * chain, while bus() and analyticsManager() forward to the ResourcesComponent on each call.
 */
package com.normevio.dependencies.ui.propositions;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.propositions.PropositionsPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerPropositionsComponent {

  /**
   * Kept only so bus() and analyticsManager() can forward to it; initialize captures the same
   * object inside the adapters.
   */
  public final ResourcesComponent resourcesComponent;

  /**
   * Set once in initialize; reassigning it would let presenter() hand out a second presenter.
   */
  public Provider<PropositionsPresenter> presenter;

  public DaggerPropositionsComponent(
      PropositionsModule propositionsModuleParam, ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(propositionsModuleParam, resourcesComponentParam);
  }

  /**
   * Nothing is fetched here, because the adapters and factory only hold references, so the
   * repositories are first requested when presenter() is first called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final PropositionsModule propositionsModuleParam,
      final ResourcesComponent resourcesComponentParam) {
    // The presenter is created once and then reused.
    this.presenter =
        DoubleCheck.provider(
            new PropositionsModule_ProvidePresenterFactory(
                propositionsModuleParam,
                new com_normevio_dependencies_component_ResourcesComponent_stootRepository(
                    resourcesComponentParam),
                new com_normevio_dependencies_component_ResourcesComponent_configRepository(
                    resourcesComponentParam),
                new com_normevio_dependencies_component_ResourcesComponent_userRepository(
                    resourcesComponentParam)));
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
   * The first call builds the presenter, asking for repositories in stoot, config, user order;
   * later calls return that same object.
   */
  public PropositionsPresenter presenter() {
    return presenter.get();
  }

  /**
   * A setter may be skipped or called twice, and the last value wins; build() passes null for one
   * never set, which surfaces later, for example as a NullPointerException when presenter() reads
   * the module's view.
   */
  public static final class Builder {
    public PropositionsModule module;

    public ResourcesComponent resources;

    public Builder() {}

    public Builder propositionsModule(PropositionsModule module) {
      this.module = module;
      return this;
    }

    public Builder resources(ResourcesComponent resources) {
      this.resources = resources;
      return this;
    }

    public DaggerPropositionsComponent build() {
      return new DaggerPropositionsComponent(module, resources);
    }
  }

  /**
   * Each get() asks the ResourcesComponent again and throws NullPointerException with this message
   * if it returns null, so a null repository never reaches the presenter.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository
      implements Provider<StootRepository> {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_stootRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public StootRepository get() {
      return Objects.requireNonNull(
          resourcesComponent.getStootRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the stoot adapter, for the config repository.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_configRepository
      implements Provider<ConfigRepository> {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_configRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public ConfigRepository get() {
      return Objects.requireNonNull(
          resourcesComponent.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern again, for the user repository.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository
      implements Provider<UserRepository> {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public UserRepository get() {
      return Objects.requireNonNull(
          resourcesComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
