/*
 * Pairs the switch intro view with its presenter: the presenter picks which intro variant to show
 * and handles confirm and cancel, while the view renders, saves themes and navigates.
 */
package com.normevio.ui.switcher.intro

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.views.base2.BasePresenter
import com.normevio.views.base2.BaseView

interface SwitcherIntroContract {
    interface View : BaseView {
        fun showCustomer()
        fun showCustomerSwitched()
        fun showSupplier()
        fun showSupplierSwitched()
        fun showPendingSupplier()
        fun showApplySupplier()
        fun openConfirmation(targetMode: SwitchMode, origin: String)
        fun finishCancelled()
    }

    interface Presenter : BasePresenter<View> {
        fun onConfirm()
        fun onCancel()
    }
}
