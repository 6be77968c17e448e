/*
 * Defines the contract between the lead confirmation screen and its presenter: the presenter
 * decides what happens, and the view only shows the title or navigates to the main or phone
 * screens.
 */
package com.normevio.ui.demandLeadConfirmation

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface DemandLeadConfirmationContract {

    interface View : BaseView {
        fun showDemandPublished(demandTitle: String)
        fun navigateToMain(guestAuthenticatedAfterPublishing: Boolean)
        fun openPhoneNumber()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun validateOrCancel()
        fun onPhoneResult(isPhoneVerified: Boolean)
    }
}
