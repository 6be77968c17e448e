/*
 * Declares the presenter and view pair for the phone number intro screen: the view forwards user
 * events, and the presenter answers with view commands.
 */
package com.normevio.ui.phoneNumberIntro

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

class PhoneNumberIntroContract {
    interface Presenter : BaseStatefulPresenter<View> {
        fun onPhoneAdded()
        fun onAddPhoneRequested()
        fun onDismiss()
        fun onCancel()
    }

    interface View : BaseView {
        fun showIntro()
        fun openPhoneEntry()
        fun finishConfirmed()
        fun finishCancelled()
    }
}
