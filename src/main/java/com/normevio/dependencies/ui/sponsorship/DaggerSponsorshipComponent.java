/*
 * Assembles the sponsorship screen's dependencies from a module holding its view and a shared
 * resources component. The builder collects both, and build() hands them to the constructor. The
 * constructor wires a user repository provider into the presenter factory and wraps the factory in
 * DoubleCheck, so presenter() creates the presenter once and then returns that same instance. The
 * bus and analytics accessors pass straight through to the resources component on each call.
 */
package com.normevio.dependencies.ui.sponsorship;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.sponsorship.SponsorshipPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerSponsorshipComponent {
    public final ResourcesComponent resourcesComponent;

    public Provider<SponsorshipPresenter> presenterProvider;

    /**
     * Nothing is fetched here: the repository is read from resourcesComponent only when
     * presenter() first runs, and the third argument is never read.
     */
    public DaggerSponsorshipComponent(SponsorshipModule sponsorshipModule, ResourcesComponent resourcesComponent,
            SponsorshipComponentSupport sponsorshipComponentSupport) {
        this.resourcesComponent = resourcesComponent;
        final DaggerSponsorshipComponent.com_normevio_dependencies_component_ResourcesComponent_userRepository
                userRepositoryProvider =
                        new DaggerSponsorshipComponent
                                .com_normevio_dependencies_component_ResourcesComponent_userRepository(
                                resourcesComponent);
        // DoubleCheck caches the first successful result, so two presenter() calls yield one
        // object and one getUserRepository call; a first call that throws is retried on the next
        // call.
        this.presenterProvider =
                DoubleCheck.provider(
                        new SponsorshipModule_ProvidePresenterFactory(
                                sponsorshipModule, userRepositoryProvider));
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

    public SponsorshipPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public SponsorshipModule sponsorshipModule;

        public ResourcesComponent resourcesComponent;

        public Builder(SponsorshipComponentSupport sponsorshipComponentSupport) {
        }

        public Builder sponsorshipModule(SponsorshipModule sponsorshipModule) {
            this.sponsorshipModule = sponsorshipModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Nulls are passed through unchecked; a missing module fails with a NullPointerException
         * only when presenter() first runs.
         */
        public DaggerSponsorshipComponent build() {
            return new DaggerSponsorshipComponent(sponsorshipModule, resourcesComponent, null);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository
            implements Provider<UserRepository> {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(
                ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        /**
         * Throws NullPointerException with the given message when the resources component returns
         * no repository, instead of injecting null.
         */
        @Override
        public UserRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
