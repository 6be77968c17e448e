/*
 * Holds the view that the intro presenter factory hands to each presenter it builds.
 */
package com.normevio.dependencies.ui.wizardCustomerIntro;

import com.normevio.ui.wizard.customer.intro.WizardIntroView;

public class WizardIntroModule {
    public WizardIntroView view;

    public WizardIntroModule(WizardIntroView view) {
        this.view = view;
    }
}
