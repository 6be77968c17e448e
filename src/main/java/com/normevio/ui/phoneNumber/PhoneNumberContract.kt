/*
 * Defines both sides of a two-step phone verification screen. The View is driven by the presenter
 * to show the number form, the code form with its resend countdown, errors and loading. The
 * Presenter receives the user's input and lifecycle calls from that view.
 */
package com.normevio.ui.phoneNumber

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

object PhoneNumberContract {
    interface View : BaseView {
        fun showForm()

        fun showPhoneError()
        fun showPhoneNumber(number: String?)
        fun showCodeSent()
        fun onPhoneValidated()

        fun showCodeError()
        fun showCode(code: String?)
        fun showCountdown(timer: Int)
        fun showResendEnabled()

        fun showErrorMessage(error: String?)
        fun hideError()
        fun clearErrors()

        fun setPhoneEditable(editable: Boolean)
        fun setEditEnabled(enabled: Boolean)
        fun setSendButtonVisible(visible: Boolean)

        fun showVerifiedPhone(recipientName: String?)
        fun close()
        fun showCodeSentTo(number: String?)
        fun showInputError()
        fun hideKeyboard()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        /*FORM*/
        fun onNextClicked()
        fun onContinueClicked()
        fun onDoneClicked()
        fun onBackPressed()

        /*VERIFICATION*/
        fun onEditPhoneClicked()
        fun onResendCodeClicked()
        fun onCodeEntered(code: String?)

        /*VALIDATION*/
        fun onPhoneNumberChanged(number: String?, valid: Boolean)
        fun onCodeValidityChanged(number: String?, valid: Boolean)
        fun setErrorText(errorText: String?)
    }
}
