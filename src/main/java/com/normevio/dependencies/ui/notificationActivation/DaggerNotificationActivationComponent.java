/*
 * Wraps one ResourcesComponent and forwards three lookups to it on each call: the bus, analytics
 * and the push notification event manager. Nothing is cached, and the only setup is builder(),
 * then resourcesComponent(...), then build().
 */
package com.normevio.dependencies.ui.notificationActivation;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.utils.PushNotificationEventManager;

/**
 * Component of the notification activation screen. It has no screen module: it hands out the bus,
 * analytics and push notification event manager of the shared resources component.
 */
public final class DaggerNotificationActivationComponent {
    public final ResourcesComponent resourcesComponent;

    public DaggerNotificationActivationComponent(ResourcesComponent resourcesComponent, DaggerNotificationActivationComponent$1 marker) {
        // Kept without a null check. A component built without a resources component throws
        // NullPointerException from any of its getters.
        this.resourcesComponent = resourcesComponent;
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

    /**
     * The push notification event manager is the getter that DaggerIbanIntroComponent and
     * DaggerLegalStatusDispatcherComponent lack.
     */
    public PushNotificationEventManager getPushNotificationEventManager() {
        return resourcesComponent.getPushNotificationEventManager();
    }

    /**
     * Holds only a resources component, which starts null. The marker argument is ignored, and
     * build() passes null for it.
     */
    public static final class Builder {
        public ResourcesComponent resourcesComponent;

        public Builder(DaggerNotificationActivationComponent$1 marker) {
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        public DaggerNotificationActivationComponent build() {
            return new DaggerNotificationActivationComponent(resourcesComponent, null);
        }
    }
}
