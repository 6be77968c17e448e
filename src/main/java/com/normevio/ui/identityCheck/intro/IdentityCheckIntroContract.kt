/*
 * Splits the identity check intro into a presenter and a view. The presenter gets the user's taps
 * and the results of the two child screens; the view only renders and navigates. The normal path
 * is consent, start, the web flow, the confirmation screen, then finishConfirmed; finishCancelled
 * ends every other way out.
 */
package com.normevio.ui.identityCheck.intro

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface IdentityCheckIntroContract {

    interface View : BaseView {
        /**
         * The later button is offered only when the check is not mandatory.
         */
        fun showIntro(isMandatory: Boolean)

        /**
         * The start button is usable only once the consent box is ticked.
         */
        fun setStartEnabled(enabled: Boolean)

        /**
         * Opens the Ubble web flow; it comes back through onIdentityCheckCompleted or
         * onIdentityCheckCancelled.
         */
        fun openIdentityCheck(url: String, redirectUrl: String)

        fun openConfirmation()

        fun finishConfirmed()

        fun finishCancelled()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun onConsentChanged(checked: Boolean)
        fun onStartClicked()
        fun onLaterClicked()
        fun onIdentityCheckCompleted()
        fun onIdentityCheckCancelled()
        fun onConfirmationClosed()
    }
}
