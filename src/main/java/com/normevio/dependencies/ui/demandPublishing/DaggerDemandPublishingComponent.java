/*
 * Builds the demand-publishing presenter, which needs the view plus the user, stoot and config
 * repositories of a ResourcesComponent. Three nested adapter providers each read one repository
 * from the resources component and turn a null result into a NullPointerException. The constructor
 * chains these adapters into the presenter factory and wraps that in DoubleCheck. Nothing is
 * fetched at construction: the repositories are read only when presenter() is first called, and
 * the resulting presenter is reused afterwards. The bus and analytics accessors pass straight
 * through to the resources component on each call.
 */
package com.normevio.dependencies.ui.demandPublishing;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.demandPublishing.DemandPublishingPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerDemandPublishingComponent {
  public final ResourcesComponent resourcesComponent;

  public Provider<DemandPublishingPresenter> presenterProvider;

  /**
   * Suppresses the unchecked conversion from the raw Provider factory to the typed
   * presenterProvider field.
   */
  @SuppressWarnings("unchecked")
  public DaggerDemandPublishingComponent(DemandPublishingModule module, ResourcesComponent resourcesComponent) {
    // Only references are stored here; none of the resources component's repository getters is
    // called until the presenter is first built.
    this.resourcesComponent = resourcesComponent;
    // Scoped: the presenter is created once and reused.
    this.presenterProvider =
        DoubleCheck.provider(
            new DemandPublishingModule_ProvidePresenterFactory(
                module,
                new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent),
                new com_normevio_dependencies_component_ResourcesComponent_stootRepository(resourcesComponent),
                new com_normevio_dependencies_component_ResourcesComponent_configRepository(resourcesComponent)));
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
   * The first call builds the presenter and calls each repository getter once. A null repository
   * makes this call throw NullPointerException with the adapters' message. DoubleCheck keeps only
   * a successfully created instance, so a later call tries the build again.
   */
  public DemandPublishingPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public DemandPublishingModule module;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder demandPublishingModule(DemandPublishingModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Each call makes a separate component, so two builds from one Builder give two different
     * presenters.
     */
    public DaggerDemandPublishingComponent build() {
      return new DaggerDemandPublishingComponent(module, resourcesComponent);
    }
  }

  /**
   * Adapts the resources component's config repository getter to a Provider. Each get() calls the
   * getter anew and throws NullPointerException rather than returning null.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_configRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_configRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(
          resourcesComponent.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the stoot repository; the getter is called again on every get().
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_stootRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(
          resourcesComponent.getStootRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the user repository, with the same null check.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(
          resourcesComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
