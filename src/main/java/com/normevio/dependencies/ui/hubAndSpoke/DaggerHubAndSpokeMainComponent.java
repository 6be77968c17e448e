/*
 * Builds the hub-and-spoke main presenter from a HubAndSpokeMainModule and the user repository of
 * a ResourcesComponent. The constructor hands the module and a nested repository adapter to
 * HubAndSpokeMainModule_ProvidePresenterFactory and wraps that factory in DoubleCheck. No
 * repository lookup happens until the first presenter() call, which creates the presenter that
 * every later call returns. The bus and analytics accessors delegate to the resources component on
 * each call.
 */
package com.normevio.dependencies.ui.hubAndSpoke;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerHubAndSpokeMainComponent {
  public final ResourcesComponent resourcesComponent;

  public Provider<HubAndSpokeMainPresenter> presenterProvider;

  /**
   * The raw Provider cast lets the DoubleCheck wrapper fit the typed presenterProvider field, and
   * the unchecked warning it raises is suppressed here.
   */
  @SuppressWarnings("unchecked")
  public DaggerHubAndSpokeMainComponent(HubAndSpokeMainModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // Scoped: the presenter is created once and reused.
    this.presenterProvider =
        (Provider) DoubleCheck.provider(
            new HubAndSpokeMainModule_ProvidePresenterFactory(
                module, new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent)));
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
   * The presenter is created here on first use; a null user repository from the resources
   * component surfaces as a NullPointerException at this call.
   */
  public HubAndSpokeMainPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public HubAndSpokeMainModule module;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder hubAndSpokeMainModule(HubAndSpokeMainModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Each call produces a separate component, so presenters are not shared between builds.
     */
    public DaggerHubAndSpokeMainComponent build() {
      return new DaggerHubAndSpokeMainComponent(module, resourcesComponent);
    }
  }

  /**
   * Fetches the user repository from the resources component on each get() and throws
   * NullPointerException if it is null.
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
