/*
 * Wires the call screen's dependencies. The builder gathers a CallModule and a ResourcesComponent,
 * and build() passes both to the constructor. The constructor wraps getUserRepository() and
 * getConfigRepository() in two null-checking providers and hands them with the module to
 * CallModule_ProvideCallPresenterFactory. That factory is memoized with DoubleCheck, so both
 * repositories are fetched and the presenter is built only on the first callPresenter() call.
 * Later calls reuse that presenter. bus() and analyticsManager() delegate to the resources
 * component on each call.
 */
package com.normevio.dependencies.ui.call;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.call.CallPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerCallComponent {
  public final ResourcesComponent resourcesComponent;

  public Provider<CallPresenter> callPresenterProvider;

  public DaggerCallComponent(CallModule module, ResourcesComponent resourcesComponent,
      DaggerCallComponent$1 accessMarker) {
    this.resourcesComponent = resourcesComponent;

    // Neither wrapper calls the resources component when created; both repositories are requested
    // lazily when the presenter is first built.
    com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);

    com_normevio_dependencies_component_ResourcesComponent_configRepository configRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_configRepository(resourcesComponent);

    // DoubleCheck caches the first presenter, so one component instance yields one presenter,
    // built from the module's view and the two repositories fetched at that first callPresenter()
    // call.
    this.callPresenterProvider =
        DoubleCheck.provider(
            new CallModule_ProvideCallPresenterFactory(
                module, userRepositoryProvider, configRepositoryProvider));
  }

  public static class com_normevio_dependencies_component_ResourcesComponent_configRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_configRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      ConfigRepository provided = resourcesComponent.getConfigRepository();
      // A null config repository throws a NullPointerException with this message, so the presenter
      // is never built with it missing.
      return Objects.requireNonNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      UserRepository provided = resourcesComponent.getUserRepository();
      // A null user repository is rejected here the same way. This check runs before the config
      // repository is requested, because the factory reads the user provider first.
      return Objects.requireNonNull(
          provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  public static Builder builder() {
    return new Builder(null);
  }

  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  public CallPresenter callPresenter() {
    return callPresenterProvider.get();
  }

  public static final class Builder {
    public CallModule module;

    public ResourcesComponent resourcesComponent;

    public Builder(DaggerCallComponent$1 accessMarker) {
    }

    public Builder callModule(CallModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Unset fields are passed as null. A null module fails at the first callPresenter() call,
     * where module.view is read. A null resources component fails at the first bus(),
     * analyticsManager() or callPresenter() call.
     */
    public DaggerCallComponent build() {
      return new DaggerCallComponent(module, resourcesComponent, null);
    }
  }
}
