/*
 * Carries the wizard view that the customer presenter factory reads when building the presenter.
 */
package com.normevio.dependencies.ui.wizardCustomer;

import com.normevio.ui.wizard.WizardView;

public class WizardCustomerModule {
    public WizardView wizardView;

    public WizardCustomerModule(WizardView wizardView) {
        this.wizardView = wizardView;
    }
}
