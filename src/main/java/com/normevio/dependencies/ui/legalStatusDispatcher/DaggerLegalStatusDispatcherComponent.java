/*
 * Wraps one ResourcesComponent and answers rxBus and analyticsManager by asking it on every call,
 * keeping no copies. An instance is made through builder(), then resourcesComponent(...), then
 * build(), and nothing is validated along the way.
 */
package com.normevio.dependencies.ui.legalStatusDispatcher;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;

/**
 * Component of the legal status choice screen. It has no screen module: it hands out only the bus
 * and analytics of the shared resources component.
 */
public final class DaggerLegalStatusDispatcherComponent {
    public final ResourcesComponent resourcesComponent;

    public DaggerLegalStatusDispatcherComponent(ResourcesComponent resourcesComponent, DaggerLegalStatusDispatcherComponent$1 marker) {
        // The marker is ignored. A null resources component is kept as is, and the getters fail
        // only when first called.
        this.resourcesComponent = resourcesComponent;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * Asks the resources component each time, so a caller sees the bus it holds at that moment.
     */
    public RxBus rxBus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    /**
     * Holds the resources component that build() hands to the component; the marker argument is
     * ignored.
     */
    public static final class Builder {
        public ResourcesComponent resourcesComponent;

        public Builder(DaggerLegalStatusDispatcherComponent$1 marker) {
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Passes the stored resources component, null included, with a null marker.
         */
        public DaggerLegalStatusDispatcherComponent build() {
            return new DaggerLegalStatusDispatcherComponent(resourcesComponent, null);
        }
    }
}
