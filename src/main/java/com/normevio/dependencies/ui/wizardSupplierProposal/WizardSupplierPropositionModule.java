/*
 * Carries the supplier proposition view so the presenter factory can read it when the presenter is
 * built.
 */
package com.normevio.dependencies.ui.wizardSupplierProposal;

import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionView;

public class WizardSupplierPropositionModule {
    public WizardSupplierPropositionView view;

    public WizardSupplierPropositionModule(WizardSupplierPropositionView view) {
        this.view = view;
    }
}
