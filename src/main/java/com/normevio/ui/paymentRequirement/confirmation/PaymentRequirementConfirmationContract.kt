/*
 * The view callbacks and presenter events for the confirmation screen, so the presenter can drive
 * the activity without knowing its type.
 */
package com.normevio.ui.paymentRequirement.confirmation

import com.normevio.views.base2.BasePresenter
import com.normevio.views.base2.BaseView

interface PaymentRequirementConfirmationContract {
    interface View : BaseView {
        fun setupConfirmButton()
        fun closeScreen()
        fun showIdDocument()
        fun showAdditionalDocument()
    }

    interface Presenter : BasePresenter<View> {
        fun onConfirmClicked()
    }
}
