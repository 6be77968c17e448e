/*
 * Defines the contract between the lead confirmation screen and its presenter. View adds nothing
 * to BaseView.
 */
package com.normevio.ui.propositionLeadConfirmation

import com.normevio.models.Demand
import com.normevio.views.base.BasePresenter
import com.normevio.views.base.BaseView

interface PropositionLeadConfirmationContract {

    interface View : BaseView

    /**
     * In the shown implementation, showConfirmation must come first, because navigateToDashboard
     * reads the data it stores.
     */
    interface Presenter : BasePresenter {

        fun showConfirmation(demand: Demand, propositionId: String)

        fun navigateToDashboard()
    }
}
