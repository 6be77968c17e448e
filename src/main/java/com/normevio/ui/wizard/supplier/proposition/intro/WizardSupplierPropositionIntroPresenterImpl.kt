/*
 * Presenter for the supplier intro screen with no behaviour of its own; the view goes to
 * BasePresenterViewImpl and dispose releases nothing.
 */
package com.normevio.ui.wizard.supplier.proposition.intro

import com.normevio.views.base.BasePresenterViewImpl

class WizardSupplierPropositionIntroPresenterImpl(view: WizardSupplierPropositionIntroView) : BasePresenterViewImpl<WizardSupplierPropositionIntroView>(view), WizardSupplierIntroPresenter {

    override fun dispose() {
    }
}
