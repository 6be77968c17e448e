/*
 * Wraps one ResourcesComponent and forwards the bus and analytics lookups to it on every call,
 * caching nothing. Callers get an instance through builder(), then resourcesComponent, then
 * build().
 */
package com.normevio.dependencies.component;

import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;

/**
 * Fallback component for any BaseActivity or BaseFragment: it has no screen module and only hands
 * out what the shared resources component holds.
 */
public final class DaggerViewComponent {
    public final ResourcesComponent resourcesComponent;

    /**
     * Stored without a null check. If the builder never received a resources component, bus and
     * analyticsManager throw NullPointerException on first use.
     */
    public DaggerViewComponent(ResourcesComponent resourcesComponent, DaggerViewComponent$1 marker) {
        this.resourcesComponent = resourcesComponent;
    }

    public static Builder builder() {
        // null is passed as the marker, which the Builder constructor never reads.
        return new Builder(null);
    }

    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    /**
     * Holds a resources component only; the constructor ignores its marker.
     */
    public static final class Builder {
        public ResourcesComponent resourcesComponent;
 
        public Builder(DaggerViewComponent$1 marker) {
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        public DaggerViewComponent build() {
            // Hands over whatever resourcesComponent holds, null included, with a null marker.
            return new DaggerViewComponent(resourcesComponent, null);
        }
    }
}
