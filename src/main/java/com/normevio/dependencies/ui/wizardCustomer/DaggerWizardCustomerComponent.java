/*
 * Wires the customer wizard presenter from a module holding the wizard view and a shared resources
 * component collected by the builder. The constructor creates lazy stoot and user repository
 * providers over the resources component, feeds them to the customer presenter factory and wraps
 * it in DoubleCheck. As a result, presenter() yields one presenter per component. bus() and
 * analyticsManager() forward to the resources component each time.
 */
package com.normevio.dependencies.ui.wizardCustomer;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.wizard.WizardPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerWizardCustomerComponent {
    public final ResourcesComponent resourcesComponent;

    public Provider<WizardPresenter> presenterProvider;

    /**
     * Nothing is fetched from resourcesComponent here; the support argument is ignored.
     */
    public DaggerWizardCustomerComponent(WizardCustomerModule wizardCustomerModule,
            ResourcesComponent resourcesComponent,
            WizardCustomerComponentSupport wizardCustomerComponentSupport) {
        this.resourcesComponent = resourcesComponent;
        final com_normevio_dependencies_component_ResourcesComponent_stootRepository
                stootRepositoryProvider =
                new com_normevio_dependencies_component_ResourcesComponent_stootRepository(
                        resourcesComponent);
        final com_normevio_dependencies_component_ResourcesComponent_userRepository
                userRepositoryProvider =
                new com_normevio_dependencies_component_ResourcesComponent_userRepository(
                        resourcesComponent);
        // Providers follow the factory's parameter order, stoot then user; their element types
        // differ, so swapping them would not compile.
        this.presenterProvider =
                DoubleCheck.provider(
                        new WizardCustomerModule_ProvideWizardCustomerPresenterFactory(
                                wizardCustomerModule, stootRepositoryProvider, userRepositoryProvider));
    }

    /**
     * Returns a fresh builder; the support argument is passed as null.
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
     * Example: the first call asks for the stoot repository, then the user repository, and builds
     * the presenter; every later call returns that same object.
     */
    public WizardPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public WizardCustomerModule wizardCustomerModule;

        public ResourcesComponent resourcesComponent;

        public Builder(WizardCustomerComponentSupport wizardCustomerComponentSupport) {
        }

        public Builder wizardCustomerModule(WizardCustomerModule wizardCustomerModule) {
            this.wizardCustomerModule = wizardCustomerModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * No validation happens; a null module makes the first presenter() call throw
         * NullPointerException when the factory reads its view.
         */
        public DaggerWizardCustomerComponent build() {
            return new DaggerWizardCustomerComponent(wizardCustomerModule, resourcesComponent, null);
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
         * Throws NullPointerException with this message when getUserRepository returns null, so no
         * null reaches the presenter.
         */
        @Override
        public UserRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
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
         * Same guard for getStootRepository; because the factory asks for stoot first, a null here
         * stops creation before the user repository is requested.
         */
        @Override
        public StootRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getStootRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
