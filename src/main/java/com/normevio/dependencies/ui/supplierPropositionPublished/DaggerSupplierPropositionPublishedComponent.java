/*
 * Wires the supplier-proposition-published screen: the builder gathers a module carrying the view
 * and a shared resources component, and build() passes both to the constructor. There, a user
 * repository provider reading from the resources component feeds the presenter factory. The
 * factory is wrapped in DoubleCheck, so presenter() builds one presenter and reuses it. bus() and
 * analyticsManager() forward to the resources component on every call without caching.
 */
package com.normevio.dependencies.ui.supplierPropositionPublished;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerSupplierPropositionPublishedComponent {
    public final ResourcesComponent resourcesComponent;

    public Provider<SupplierPropositionPublishedPresenter> presenterProvider;

    /**
     * Only stores references and creates providers; no repository is requested until presenter()
     * is first called, and the support argument is ignored.
     */
    public DaggerSupplierPropositionPublishedComponent(
            SupplierPropositionPublishedModule supplierPropositionPublishedModule,
            ResourcesComponent resourcesComponent,
            SupplierPropositionPublishedComponentSupport supplierPropositionPublishedComponentSupport) {
        this.resourcesComponent = resourcesComponent;
        final com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider =
                new com_normevio_dependencies_component_ResourcesComponent_userRepository(
                        resourcesComponent);
        // Example: presenter() called three times builds one presenter and asks the resources
        // component for the user repository once; if that first attempt throws, the next call
        // tries again.
        this.presenterProvider =
                DoubleCheck.provider(
                        new SupplierPropositionPublishedModule_ProvidePresenterFactory(
                                supplierPropositionPublishedModule, userRepositoryProvider));
    }

    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * No null check here: a component built without a resources component makes this throw
     * NullPointerException.
     */
    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    public SupplierPropositionPublishedPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public SupplierPropositionPublishedModule supplierPropositionPublishedModule;

        public ResourcesComponent resourcesComponent;

        public Builder(SupplierPropositionPublishedComponentSupport supplierPropositionPublishedComponentSupport) {
        }

        public Builder supplierPropositionPublishedModule(SupplierPropositionPublishedModule supplierPropositionPublishedModule) {
            this.supplierPropositionPublishedModule = supplierPropositionPublishedModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * build() does not validate; unset fields reach the constructor as null and fail later, at
         * first use.
         */
        public DaggerSupplierPropositionPublishedComponent build() {
            return new DaggerSupplierPropositionPublishedComponent(supplierPropositionPublishedModule, resourcesComponent, null);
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
         * Fails fast with NullPointerException and a fixed message rather than letting a null
         * repository reach the presenter.
         */
        @Override
        public UserRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
