/*
 * Assembles the demand-confirmation presenter from a DemandConfirmationModule plus the user and
 * other repositories taken from a ResourcesComponent. It also exposes the bus, analytics manager
 * and push-notification event manager directly from that ResourcesComponent. The two repository
 * adapters feed the module's factory, which DoubleCheck wraps so that presenter() builds one
 * presenter per component instance and reuses it. Builder gathers the module and resources
 * component before build().
 */
package com.normevio.dependencies.ui.demandConfirmation;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.utils.PushNotificationEventManager;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.demandConfirmation.DemandConfirmationPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerDemandConfirmationComponent {
  public final ResourcesComponent resourcesComponent;
  public Provider<DemandConfirmationPresenter> presenter;

  public DaggerDemandConfirmationComponent(DemandConfirmationModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // Order matters: the first adapter fills the user-repository slot and the second fills the
    // other-repository slot. Because the adapters are raw Providers, a swap would still compile
    // and would fail only with a ClassCastException when the presenter is built.
    this.presenter = DoubleCheck.provider(new DemandConfirmationModule_ProvidePresenterFactory(module,
        new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent),
        new com_normevio_dependencies_component_ResourcesComponent_otherRepository(resourcesComponent)));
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
   * The first call runs the factory chain and fetches both repositories; later calls return the
   * cached presenter.
   */
  public DemandConfirmationPresenter presenter() {
    return presenter.get();
  }

  /**
   * Plain pass-through, fetched from the resources component on every call rather than cached
   * here.
   */
  public PushNotificationEventManager getPushNotificationEventManager() {
    return resourcesComponent.getPushNotificationEventManager();
  }

  public static final class Builder {
    public DemandConfirmationModule module;
    public ResourcesComponent resourcesComponent;
    public Builder() {
    }

    public Builder demandConfirmationModule(DemandConfirmationModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Passes the module and resources component as last set. A null module surfaces only when
     * providePresenter is first reached.
     */
    public DaggerDemandConfirmationComponent build() {
      return new DaggerDemandConfirmationComponent(module, resourcesComponent);
    }
  }

  /**
   * Looks up the other repository on each get(). A null from the resources component becomes a
   * NullPointerException with the given message instead of reaching the presenter.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_otherRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_otherRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(resourcesComponent.getOtherRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy, null-rejecting lookup for the user repository, which feeds the first repository
   * slot of the factory.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(resourcesComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

}
