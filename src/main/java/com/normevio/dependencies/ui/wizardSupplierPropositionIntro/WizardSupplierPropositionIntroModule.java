/*
 * Holds the view given to the supplier proposition intro presenter; the factory reads the field
 * each time it builds one.
 */
package com.normevio.dependencies.ui.wizardSupplierPropositionIntro;

import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierPropositionIntroView;

public class WizardSupplierPropositionIntroModule {
    public WizardSupplierPropositionIntroView view;

    public WizardSupplierPropositionIntroModule(WizardSupplierPropositionIntroView view) {
        this.view = view;
    }
}
