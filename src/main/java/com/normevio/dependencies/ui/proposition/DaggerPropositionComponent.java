/*
 * Wires the proposition presenter from a module that holds its view and a ResourcesComponent that
 * supplies four repositories, a bus and analytics. The constructor builds one null-checking
 * adapter per repository and passes all four, with the module, into the presenter factory. It
 * wraps the result with DoubleCheck, so the presenter is created once, on the first presenter()
 * call, and shared afterwards. Bus and analytics requests go straight to the ResourcesComponent on
 * each call.
 */
package com.normevio.dependencies.ui.proposition;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.proposition.PropositionPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerPropositionComponent {

    /**
     * Memoizing provider set once by the constructor. presenter() reads through it, so every
     * caller of one component gets the same presenter.
     */
    public Provider<PropositionPresenter> propositionPresenter;
    public final ResourcesComponent resourcesComponent;

    public DaggerPropositionComponent(PropositionModule propositionModule, ResourcesComponent resourcesComponent) {
        this.resourcesComponent = resourcesComponent;
        // The four adapters only hold the ResourcesComponent. The repositories themselves are not
        // read until the factory runs.
        Provider<UserRepository> userRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
        Provider<StootRepository> stootRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_stootRepository(resourcesComponent);
        Provider<ConfigRepository> configRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_configRepository(resourcesComponent);
        Provider<OtherRepository> otherRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_otherRepository(resourcesComponent);
        Provider<PropositionPresenter> presenterProvider = new PropositionModule_ProvidePresenterFactory(propositionModule, userRepositoryProvider, stootRepositoryProvider, configRepositoryProvider, otherRepositoryProvider);
        // At this point no repository or presenter exists yet. The first presenter() call triggers
        // the factory, which queries all four adapters in turn.
        this.propositionPresenter = DoubleCheck.provider(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Pass-through accessors with no caching and no null check. A null resourcesComponent surfaces
     * here as a NullPointerException.
     */
    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    public PropositionPresenter presenter() {
        return propositionPresenter.get();
    }

    public static final class Builder {

        public ResourcesComponent resourcesComponent;
        public PropositionModule propositionModule;

        public Builder() {
        }

        public Builder propositionModule(PropositionModule propositionModule) {
            this.propositionModule = propositionModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Builds with whatever the setters stored. An unset propositionModule makes the factory
         * fail when it first reads module.view, and an unset resourcesComponent fails on the first
         * bus, analytics or presenter request.
         */
        public DaggerPropositionComponent build() {
            return new DaggerPropositionComponent(propositionModule, resourcesComponent);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider<UserRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public UserRepository get() {
            // Each adapter turns a null from its ResourcesComponent method into a
            // NullPointerException with this message, so the presenter never receives a missing
            // repository.
            return Objects.requireNonNull(resourcesComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository implements Provider<StootRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_stootRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public StootRepository get() {
            return Objects.requireNonNull(resourcesComponent.getStootRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_configRepository implements Provider<ConfigRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_configRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public ConfigRepository get() {
            return Objects.requireNonNull(resourcesComponent.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_otherRepository implements Provider<OtherRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_otherRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public OtherRepository get() {
            // Follows the same fail-fast rule. The factory queries this adapter last, so its
            // failure appears only after the first three repositories were fetched.
            return Objects.requireNonNull(resourcesComponent.getOtherRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
