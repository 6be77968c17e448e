/*
 * Wires a wizard presenter for the user-fork screen from a module and a shared resources component
 * collected by the builder. The constructor builds two lazy providers, one for the user repository
 * and one for the stoot repository, both reading the resources component. It hands them with the
 * module to the presenter factory, wrapped in DoubleCheck, so presenter() returns one shared
 * instance. bus() and analyticsManager() forward to the resources component on each call.
 */
package com.normevio.dependencies.ui.userFork;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.wizard.WizardPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerUserForkComponent {
    public final ResourcesComponent resourcesComponent;

    public Provider<WizardPresenter> presenterProvider;

    /**
     * Neither repository is fetched here; both are requested only when presenter() first runs, and
     * the support argument is unused.
     */
    public DaggerUserForkComponent(UserForkModule userForkModule, ResourcesComponent resourcesComponent,
            UserForkComponentSupport userForkComponentSupport) {
        this.resourcesComponent = resourcesComponent;
        final DaggerUserForkComponent.com_normevio_dependencies_component_ResourcesComponent_userRepository
                userRepositoryProvider =
                        new DaggerUserForkComponent
                                .com_normevio_dependencies_component_ResourcesComponent_userRepository(
                                resourcesComponent);
        final DaggerUserForkComponent.com_normevio_dependencies_component_ResourcesComponent_stootRepository
                stootRepositoryProvider =
                        new DaggerUserForkComponent
                                .com_normevio_dependencies_component_ResourcesComponent_stootRepository(
                                resourcesComponent);
        // Arguments go to the factory as module, user provider, stoot provider. The raw Provider
        // cast skips generic checking, so a result that is not a WizardPresenter would only
        // surface as a ClassCastException in presenter().
        this.presenterProvider =
                (Provider) DoubleCheck.provider(
                        new UserForkModule_ProvidePresenterFactory(
                                userForkModule, userRepositoryProvider, stootRepositoryProvider));
    }

    /**
     * Passes null as the ignored support argument.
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
     * The first call builds the presenter and reads both repositories; later calls return the
     * cached object without touching the resources component.
     */
    public WizardPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public UserForkModule userForkModule;

        public ResourcesComponent resourcesComponent;

        public Builder(UserForkComponentSupport userForkComponentSupport) {
        }

        public Builder userForkModule(UserForkModule userForkModule) {
            this.userForkModule = userForkModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * build() does no validation: unset fields arrive as null and only fail when the component
         * first uses them.
         */
        public DaggerUserForkComponent build() {
            return new DaggerUserForkComponent(userForkModule, resourcesComponent, null);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository
            implements Provider<StootRepository> {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_stootRepository(
                ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        /**
         * Throws NullPointerException with this message if getStootRepository returns null, so the
         * factory never receives a null repository.
         */
        @Override
        public StootRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getStootRepository(),
                    "Cannot return null from a non-@Nullable component method");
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
         * Same null guard as the stoot provider, applied to getUserRepository.
         */
        @Override
        public UserRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
