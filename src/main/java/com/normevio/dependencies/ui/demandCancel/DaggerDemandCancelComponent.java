/*
 * Wires the demand-cancel presenter from a DemandCancelModule and a shared ResourcesComponent, and
 * passes the bus and analytics manager through from that ResourcesComponent. The constructor feeds
 * a stoot repository adapter into the presenter factory and wraps it in DoubleCheck. As a result,
 * presenter() builds the presenter on its first call and returns that same instance for the life
 * of this component. Builder collects both inputs and calls the constructor.
 */
package com.normevio.dependencies.ui.demandCancel;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.demand.cancel.DemandCancelPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerDemandCancelComponent {
    public final ResourcesComponent resourcesComponent;
    public Provider<DemandCancelPresenter> presenter;

    public DaggerDemandCancelComponent(DemandCancelModule module, ResourcesComponent resourcesComponent) {
        this.resourcesComponent = resourcesComponent;
        // The repository is not fetched here. The adapter reads it from resourcesComponent only
        // when the presenter is first built, and a null repository raises NullPointerException at
        // that point.
        this.presenter = DoubleCheck.provider(new DemandCancelModule_ProvideDemandCancelPresenterFactory(module,
                new com_normevio_dependencies_component_ResourcesComponent_stootRepository(resourcesComponent)));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reads through to the resources component on each call, with no caching in this class, unlike
     * presenter().
     */
    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    public DemandCancelPresenter presenter() {
        return presenter.get();
    }

    public static final class Builder {
        public DemandCancelModule module;
        public ResourcesComponent resourcesComponent;

        public Builder() {
        }

        public Builder demandCancelModule(DemandCancelModule module) {
            this.module = module;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Uses the module and resources component as last set, so calling a setter twice keeps
         * only the second value.
         */
        public DaggerDemandCancelComponent build() {
            return new DaggerDemandCancelComponent(module, resourcesComponent);
        }
    }

    /**
     * Adapts getStootRepository to a Provider so that the factory can pull the repository lazily
     * and reject a null result.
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
}
