/*
 * Declares no members of its own and only extends BaseView.
 */
package com.normevio.ui.wizard.supplier.proposition.intro;

import com.normevio.views.base.BaseView;

public interface WizardSupplierPropositionIntroView extends BaseView {
}
