/*
 * Defines both sides of the refusal screen: the View exposes display and navigation commands,
 * while the stateful Presenter receives user events from it, namely a reason index, a picked
 * comment, unavailability closing and retry.
 */
package com.normevio.ui.demandLeadRefuse

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface DemandLeadRefuseContract {

    interface View : BaseView {

        fun showCommentPicker()
        fun showRefuseReasons(reasons: Array<String>?)
        fun setRefuseReasonsTitle(title: String)
        fun showRefuseConfirmation()
        fun showUnavailability(reason: String?)
        fun navigateToPublicApply()
        fun navigateToPrivateApply()
    }

    interface Presenter : BaseStatefulPresenter<View> {

        fun onReasonSelected(index: Int)
        fun onCommentSelected(comment: String?)
        fun onUnavailabilityClosed()
        fun onRetry()
    }
}
