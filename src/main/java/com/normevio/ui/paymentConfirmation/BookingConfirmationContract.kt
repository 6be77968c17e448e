/*
 * Declares the calls between the booking confirmation screen and its presenter: the view shows
 * either step, opens TrustPilotActivity or the review dialog, and the presenter receives the two
 * button taps.
 */
package com.normevio.ui.paymentConfirmation

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface BookingConfirmationContract {
    interface View : BaseView {
        fun showFirstScreen(
            title: String,
            subtitle: String
        )

        fun showSecondScreen(
            title: String,
            subtitle: String
        )

        fun openTrustPilot(
            userName: String,
            email: String,
            roomId: String,
            redirectUri: String
        )

        fun showReviewDialog()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun onContinue()
        fun onUnderstood()
    }
}
