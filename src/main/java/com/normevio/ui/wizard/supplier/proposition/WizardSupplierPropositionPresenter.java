/*
 * Extends the wizard presenter contract with a setter for the proposition's Demand.
 */
package com.normevio.ui.wizard.supplier.proposition;

import com.normevio.models.Demand;
import com.normevio.ui.wizard.WizardPresenter;

public interface WizardSupplierPropositionPresenter extends WizardPresenter {

    void setDemand(Demand demand);
}
