/*
 * Declares the view and presenter roles for the mode-switch confirmation screen.
 */
package com.normevio.ui.switcher.confirmation

import com.normevio.views.base2.BasePresenter
import com.normevio.views.base2.BaseView

interface SwitcherConfirmationContract {

    interface View : BaseView {

        fun showSupplierConfirmation()

        fun showCustomerConfirmation()

        /**
         * Ends the screen, on timeout or back press.
         */
        fun close()

    }

    interface Presenter : BasePresenter<View> {

        fun handleBackPress()

    }
}
