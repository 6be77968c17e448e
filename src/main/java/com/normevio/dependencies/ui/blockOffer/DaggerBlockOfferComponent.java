/*
 * Wires the block offer screen's dependencies. The builder gathers a BlockOfferModule and a
 * ResourcesComponent, and build() hands both to the constructor. The presenter factory needs only
 * the module, so the resources component serves just rxBus() and analyticsManager(), which
 * delegate to it on each call. The factory is wrapped in DoubleCheck, so the presenter is built on
 * the first presenter() call and reused afterwards.
 */
package com.normevio.dependencies.ui.blockOffer;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.blockOffer.BlockOfferPresenter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerBlockOfferComponent {
  public Provider<BlockOfferPresenter> blockOfferPresenterProvider;

  public final ResourcesComponent resourcesComponent;

  public DaggerBlockOfferComponent(
      BlockOfferModule blockOfferModule, ResourcesComponent resourcesComponent,
      DaggerBlockOfferComponent$1 accessMarker) {
    this.resourcesComponent = resourcesComponent;

    // DoubleCheck holds the first presenter, so one component instance yields a single presenter,
    // built from the module's view at that first call.
    this.blockOfferPresenterProvider =
        DoubleCheck.provider(
            new BlockOfferModule_ProvideBlockOfferPresenterFactory(blockOfferModule));
  }

  public static Builder builder() {
    return new Builder(null);
  }

  public RxBus rxBus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  public BlockOfferPresenter presenter() {
    return blockOfferPresenterProvider.get();
  }

  public static final class Builder {
    public BlockOfferModule blockOfferModule;

    public ResourcesComponent resourcesComponent;

    public Builder(DaggerBlockOfferComponent$1 accessMarker) {}

    public Builder blockOfferModule(BlockOfferModule blockOfferModule) {
      this.blockOfferModule = blockOfferModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Unset fields are passed through as null. A null module surfaces when the first presenter()
     * call reads its view. A null resources component surfaces at the first rxBus() or
     * analyticsManager() call.
     */
    public DaggerBlockOfferComponent build() {
      return new DaggerBlockOfferComponent(blockOfferModule, resourcesComponent, null);
    }
  }
}
