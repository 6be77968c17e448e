/*
 * Supplies the lead-confirmation presenter, plus the shared bus and analytics services. The
 * constructor gives the module to a presenter factory and memoizes it with DoubleCheck, so the
 * presenter is created on the first presenter() call and reused after that. No repositories are
 * involved. Bus and analytics calls go to the ResourcesComponent each time.
 */
package com.normevio.dependencies.ui.propositionLeadConfirmation;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationContract;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerPropositionLeadConfirmationComponent {

    public Provider<PropositionLeadConfirmationContract.Presenter> presenter;
    public final ResourcesComponent resourcesComponent;

    public DaggerPropositionLeadConfirmationComponent(PropositionLeadConfirmationModule propositionLeadConfirmationModule, ResourcesComponent resourcesComponent) {
        this.resourcesComponent = resourcesComponent;
        Provider<PropositionLeadConfirmationContract.Presenter> presenterProvider = new PropositionLeadConfirmationModule_ProvidePresenterFactory(propositionLeadConfirmationModule);
        // Construction builds no presenter. A null module from the builder fails only when
        // presenter() first runs the factory.
        this.presenter = DoubleCheck.provider(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Delegated on every call, with no caching. A null resourcesComponent fails here.
     */
    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    public PropositionLeadConfirmationContract.Presenter presenter() {
        return presenter.get();
    }

    public static final class Builder {

        public PropositionLeadConfirmationModule propositionLeadConfirmationModule;
        public ResourcesComponent resourcesComponent;

        public Builder() {
        }

        public Builder propositionLeadConfirmationModule(PropositionLeadConfirmationModule propositionLeadConfirmationModule) {
            this.propositionLeadConfirmationModule = propositionLeadConfirmationModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Performs no checks. Both values pass to the constructor as set, or as null if their
         * setters were not called.
         */
        public DaggerPropositionLeadConfirmationComponent build() {
            return new DaggerPropositionLeadConfirmationComponent(propositionLeadConfirmationModule, resourcesComponent);
        }
    }
}
