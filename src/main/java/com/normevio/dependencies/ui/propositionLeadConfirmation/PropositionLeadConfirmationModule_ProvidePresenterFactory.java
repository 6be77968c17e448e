/*
 * Creates a lead-confirmation presenter from the module's view alone, with no repository
 * dependencies.
 */
package com.normevio.dependencies.ui.propositionLeadConfirmation;

import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationContract;
import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationPresenter;

import javax.inject.Provider;

public final class PropositionLeadConfirmationModule_ProvidePresenterFactory implements Provider<PropositionLeadConfirmationContract.Presenter> {
    public final PropositionLeadConfirmationModule module;

    public PropositionLeadConfirmationModule_ProvidePresenterFactory(
            PropositionLeadConfirmationModule module) {
        this.module = module;
    }

    @Override
    public PropositionLeadConfirmationContract.Presenter get() {
        // Returns a new presenter on each call, reading module.view at that moment. The
        // component's DoubleCheck wrapper is what limits it to one instance.
        return new PropositionLeadConfirmationPresenter(module.view);
    }
}
