/*
 * Builds the demand-listing presenter for one view and exposes it together with the shared bus and
 * analytics taken from a ResourcesComponent. A DemandListingModule carries the view, the Builder
 * collects it with the resources component, and build() passes both to the constructor, which
 * wraps the presenter factory in DoubleCheck. The presenter is created on the first presenter()
 * call, and that same instance is returned afterwards.
 */
package com.normevio.dependencies.ui.demandListing;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.demandListing.DemandListingPresenter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerDemandListingComponent {
  public final ResourcesComponent resourcesComponent;

  public Provider<DemandListingPresenter> presenterProvider;

  @SuppressWarnings("unchecked")
  public DaggerDemandListingComponent(DemandListingModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // Scoped: the presenter is created once and reused.
    this.presenterProvider =
        DoubleCheck.provider(new DemandListingModule_ProvideStootDetailPresenterFactory(module));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Delegates on every call and caches nothing, so it returns whatever the resources component
   * currently returns.
   */
  public RxBus rxBus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  /**
   * The first call runs the factory, which reads module.view at that moment; later calls return
   * the cached presenter even if the module's view field has since changed.
   */
  public DemandListingPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public DemandListingModule module;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder demandListingModule(DemandListingModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Each call makes a separate component with its own cache, so two builds from one Builder
     * yield two different presenters.
     */
    public DaggerDemandListingComponent build() {
      return new DaggerDemandListingComponent(module, resourcesComponent);
    }
  }
}
