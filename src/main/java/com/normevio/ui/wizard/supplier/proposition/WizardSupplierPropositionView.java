/*
 * Supplier proposition wizard view contract, adding nothing to WizardView.
 */
package com.normevio.ui.wizard.supplier.proposition;

import com.normevio.ui.wizard.WizardView;

public interface WizardSupplierPropositionView extends WizardView {
}
