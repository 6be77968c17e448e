/*
 * Assembles a LocationPresenter from a LocationModule and a shared ResourcesComponent. The
 * constructor hands the module and a user-repository adapter to
 * LocationModule_ProvideLandingPresenterFactory and wraps it in DoubleCheck, so each component
 * makes one presenter. bus() and analyticsManager() delegate to ResourcesComponent on each call.
 * Obtain it through builder(), then locationModule(), resourcesComponent() and build().
 */
package com.normevio.dependencies.ui.location;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.location.LocationPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerLocationComponent {
    /**
     * Written once here; DoubleCheck keeps the first LocationPresenter and returns it on every
     * later get().
     */
    public Provider<LocationPresenter> presenterProvider;
    public final ResourcesComponent resourcesComponent;

    /**
     * Neither input is dereferenced, so a null ResourcesComponent surfaces only at the first
     * bus(), analyticsManager() or repository fetch.
     */
    public DaggerLocationComponent(LocationModule module, ResourcesComponent resourcesComponent, DaggerLocationComponent$1 marker) {
        this.resourcesComponent = resourcesComponent;
        // Fetching is deferred: getUserRepository() runs when the factory calls the adapter's
        // get().
        com_normevio_dependencies_component_ResourcesComponent_userRepository repository = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
        Provider provider = new LocationModule_ProvideLandingPresenterFactory(module, repository);
        presenterProvider = DoubleCheck.provider(provider);
    }

    /**
     * Null is passed because the marker class has no members.
     */
    public static Builder builder() {
        return new Builder(null);
    }

    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    /**
     * The first call builds the presenter; later calls return the same object.
     */
    public LocationPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public LocationModule module;
        public ResourcesComponent resourcesComponent;

        public Builder(DaggerLocationComponent$1 marker) {
        }

        public Builder locationModule(LocationModule module) {
            this.module = module;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Fields reach the constructor exactly as set.
         */
        public DaggerLocationComponent build() {
            return new DaggerLocationComponent(module, resourcesComponent, null);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public Object get() {
            UserRepository repository = resourcesComponent.getUserRepository();
            // Turns a null repository into a NullPointerException carrying this message.
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }
}
