/*
 * Wires the demand dashboard presenter from a DemandDashboardModule and three repositories read
 * from a shared ResourcesComponent. It also passes through the bus, analytics manager and
 * push-notification event manager from that same component. Adapters turn the stoot, user and
 * config repository getters into Providers, and the dashboard factory combines them with the
 * module's view. DoubleCheck caches the result, so presenter() yields one presenter per component.
 * Builder collects the inputs and hands them to the constructor.
 */
package com.normevio.dependencies.ui.demandDashboard;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.utils.PushNotificationEventManager;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.demand.dashboard.DemandDashboardPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerDemandDashboardComponent {
  public final ResourcesComponent resourcesComponent;
  public Provider<DemandDashboardPresenter> presenter;

  public DaggerDemandDashboardComponent(DemandDashboardModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // The positional order stoot, user, config must match the factory constructor. The adapters
    // are raw Providers, so a reordering compiles and fails only with ClassCastException when the
    // presenter is first built.
    this.presenter = DoubleCheck.provider(new DemandDashboardModule_ProvideStootDashboardPresenterFactory(module,
        new com_normevio_dependencies_component_ResourcesComponent_stootRepository(resourcesComponent),
        new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent),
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
   * The first call triggers the three repository lookups and creates the presenter; later calls
   * return that same object without touching the repositories.
   */
  public DemandDashboardPresenter presenter() {
    return presenter.get();
  }

  /**
   * Fetched from the resources component on every call and not cached by this class.
   */
  public PushNotificationEventManager getPushNotificationEventManager() {
    return resourcesComponent.getPushNotificationEventManager();
  }

  public static final class Builder {
    public DemandDashboardModule module;
    public ResourcesComponent resourcesComponent;

    public Builder() {
    }

    public Builder demandDashboardModule(DemandDashboardModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Uses the inputs as last set. A null module is stored as is and surfaces only when the
     * factory reads module.view on the first presenter() call.
     */
    public DaggerDemandDashboardComponent build() {
      return new DaggerDemandDashboardComponent(module, resourcesComponent);
    }
  }

  /**
   * Resolves the config repository lazily at get(). A null return from the resources component
   * becomes a NullPointerException with the given message.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_configRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_configRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(resourcesComponent.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy, null-rejecting lookup for the stoot repository.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_stootRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(resourcesComponent.getStootRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy, null-rejecting lookup for the user repository.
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
