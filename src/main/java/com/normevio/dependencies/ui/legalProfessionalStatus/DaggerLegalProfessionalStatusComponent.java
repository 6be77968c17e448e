package com.normevio.dependencies.ui.legalProfessionalStatus;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.legalStatus.professional.ProfessionalStatusPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerLegalProfessionalStatusComponent {
    public Provider<ProfessionalStatusPresenter> presenterProvider;
    public final ResourcesComponent resourcesComponent;

    public DaggerLegalProfessionalStatusComponent(LegalProfessionalStatusModule module, ResourcesComponent resourcesComponent,
            DaggerLegalProfessionalStatusComponent$1 marker) {
        this.resourcesComponent = resourcesComponent;
        // The adapter calls getUserRepository() only when the presenter is first requested, so a
        // null repository fails then, not during construction.
        com_normevio_dependencies_component_ResourcesComponent_userRepository repository = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
        Provider provider = new LegalProfessionalStatusModule_ProvideLegalProfessionalStatusPresenterFactory(module,
                repository);
        // DoubleCheck caches the first presenter, so every get() returns the same instance for
        // this component. A provider that is already a DoubleCheck is not wrapped a second time.
        presenterProvider = DoubleCheck.provider(provider);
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

    public ProfessionalStatusPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public LegalProfessionalStatusModule module;
        public ResourcesComponent resourcesComponent;

        public Builder(DaggerLegalProfessionalStatusComponent$1 marker) {
        }

        public Builder legalProfessionalStatusModule(LegalProfessionalStatusModule module) {
            this.module = module;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        public DaggerLegalProfessionalStatusComponent build() {
            return new DaggerLegalProfessionalStatusComponent(module, resourcesComponent, null);
        }
    }

    /**
     * Exposes ResourcesComponent.getUserRepository() as a Provider and calls it again on every
     * get().
     */
    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public Object get() {
            UserRepository repository = resourcesComponent.getUserRepository();
            // A null repository throws NullPointerException with this message before it can reach
            // the presenter.
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }
}
