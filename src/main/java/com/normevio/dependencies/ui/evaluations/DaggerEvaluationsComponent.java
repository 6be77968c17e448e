/*
 * Builds the evaluations presenter from the view in an EvaluationsModule and the user repository
 * of a ResourcesComponent. The constructor wraps the presenter factory, fed by a nested adapter
 * that reads the repository, in DoubleCheck. As a result, the repository is first read and the
 * presenter first made on the first presenter() call, and that presenter is returned from then on.
 * bus() and analyticsManager() pass through to the resources component on every call.
 */
package com.normevio.dependencies.ui.evaluations;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.profile.evaluations.EvaluationsPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerEvaluationsComponent {
  public final ResourcesComponent resourcesComponent;

  public Provider<EvaluationsPresenter> presenterProvider;

  @SuppressWarnings("unchecked")
  public DaggerEvaluationsComponent(EvaluationsModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // Scoped: the presenter is created once and reused.
    this.presenterProvider =
        DoubleCheck.provider(
            new EvaluationsModule_ProvideHomePresenterFactory(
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
   * Throws NullPointerException if the resources component returns a null user repository while
   * the presenter is being built.
   */
  public EvaluationsPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public EvaluationsModule module;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder evaluationsModule(EvaluationsModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    public DaggerEvaluationsComponent build() {
      return new DaggerEvaluationsComponent(module, resourcesComponent);
    }
  }

  /**
   * Calls getUserRepository on each get() rather than caching the result; only the DoubleCheck
   * wrapper around the factory caches anything.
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
