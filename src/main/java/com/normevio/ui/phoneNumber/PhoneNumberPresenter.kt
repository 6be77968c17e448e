/*
 * Drives a phone verification screen in two steps: the entered number is sent through the
 * repository, then the received code is checked through the repository. Mutable PhoneNumber and
 * ValidationCode models hold the input, its validity, the error flags and the resend countdown.
 * getState snapshots them with args and errorText, and onRestoreState or onSubscribe puts them
 * back and redraws through updateView. Repository calls run through executeCompletable and are
 * registered with disposableManager, while a separate interval subscription drives the countdown.
 * onUnSubscribe releases both and drops the view.
 */
package com.normevio.ui.phoneNumber

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.extension.executeCompletable
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshUserCertificationsEvent
import com.normevio.repositories.UserRepository
import com.normevio.ui.phoneNumber.model.PhoneNumber
import com.normevio.ui.phoneNumber.model.StateArgs
import com.normevio.ui.phoneNumber.model.ValidationCode
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PhoneNumberPresenter(
        private val userRepository: UserRepository,
        private val disposableManager: DisposableManager,
        private val busManager: BusManager,
        private val analyticsManager: AnalyticsManager
) : PhoneNumberContract.Presenter {

    private var view: PhoneNumberContract.View? = null
    private var args: StateArgs.Args? = null
    private var phoneNumber = PhoneNumber()
    private var validationCode = ValidationCode()
    private var errorText: String? = null
    private var timerDisposable: Disposable? = null

    /**
     * Chooses the step from the model alone, so a restored state with a submitted number reopens
     * on the code step.
     */
    private fun updateView() {
        view?.setSendButtonVisible(args?.backEnabled ?: false)
        view?.setEditEnabled(args?.ignoreEnabled ?: false)
        view?.showForm()
        if (phoneNumber.hasSubmittedNumber()) {
            showVerification()
        } else {
            showPhoneForm()
        }
    }

    private fun showPhoneForm() {
        analyticsManager.trackScreenDisplayed("phone_form", null)

        if (phoneNumber.hasErrorEnabled) {
            view?.showPhoneError()
        }
        view?.setPhoneEditable(args?.isCustomer ?: false)
        view?.showPhoneNumber(phoneNumber.number)
        if (phoneNumber.isValid) {
            view?.showInputError()
        }
    }

    /**
     * One button serves both steps: once a number is submitted it checks the code, otherwise the
     * number. Invalid input sets hasErrorEnabled so the error is shown again after a redraw from
     * saved state.
     */
    override fun onNextClicked() {
        view?.hideError()
        if (phoneNumber.hasSubmittedNumber()) {
            if (validationCode.isValid) {
                verifyCode()
            } else {
                validationCode.hasErrorEnabled = true
                view?.showCodeError()
            }
        } else {
            if (phoneNumber.isValid) {
                submitPhoneNumber(false)
            } else {
                phoneNumber.hasErrorEnabled = true
                view?.showPhoneError()
            }
        }
    }

    /**
     * submittedNumber is kept when going back to the form, so submitting the same number again
     * skips the request.
     */
    override fun onEditPhoneClicked() {
        if (phoneNumber.hasSubmittedNumber()) {
            phoneNumber.isSubmitted = false
            showPhoneForm()
        } else {
            view?.close()
        }
    }

    /**
     * force skips the same-number check. When a submitted number is reopened in the form and sent
     * again unchanged, only the code step is shown with no new request, while resend passes force
     * as true.
     */
    private fun submitPhoneNumber(force: Boolean) {
        val number = phoneNumber.number ?: return
        resetErrors()
        if (force || phoneNumber.submittedNumber != phoneNumber.number) {
            val disposable = userRepository.changeLanguage(number).executeCompletable({
                view?.showLoading()
            }, {
                view?.hideLoading()
                view?.showInputError()
                view?.showError(Error(it))
            }, {
                phoneNumber.submittedNumber = phoneNumber.number
                phoneNumber.isSubmitted = true
                // seconds before the code can be resent
                validationCode.resendCodeCountDownTimer = 60
                view?.hideLoading()
                view?.showCodeSent()
                showVerification()
            })
            disposableManager.add(disposable)
        } else {
            phoneNumber.submittedNumber = phoneNumber.number
            phoneNumber.isSubmitted = true
            showVerification()
        }
    }

    private fun showVerification() {
        // Without a number there is nothing to verify, so the phone form is shown instead.
        val number = phoneNumber.number ?: return showPhoneForm()
        analyticsManager.trackScreenDisplayed("phone_verification", null)
        if (validationCode.hasErrorEnabled) {
            view?.showCodeError()
        }

        view?.showCodeSentTo(number)
        view?.showCode(validationCode.code)
        if (validationCode.isValid) {
            view?.showInputError()
        }
        // An expired timer gets a single tick, which drives the count below zero and enables
        // resend. Otherwise any earlier interval is disposed first so that two intervals do not
        // both decrement the same counter.
        if (validationCode.resendCodeCountDownTimer <= 0) {
            tickResendTimer()
        } else {
            timerDisposable?.dispose()
            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .timeInterval()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tickResendTimer()
                }
        }
    }

    override fun onResendCodeClicked() {
        // Resend is ignored while the current input is invalid.
        if (phoneNumber.isValid) {
            submitPhoneNumber(true)
        }
    }

    override fun onDoneClicked() {
        onNextClicked()
    }

    override fun onContinueClicked() {
        onNextClicked()
    }

    /**
     * A complete code is treated as valid and checked at once; null is ignored.
     */
    override fun onCodeEntered(code: String?) {
        code?.let {
            validationCode.code = it
            validationCode.isValid = true
            view?.showCode(it)
            verifyCode()
        }
    }

    override fun onPhoneNumberChanged(number: String?, valid: Boolean) {
        phoneNumber.number = number
        phoneNumber.isValid = valid
        if (valid) {
            resetErrors()
            view?.showInputError()
        } else {
            view?.hideError()
        }
    }

    override fun onCodeValidityChanged(code: String?, valid: Boolean) {
        validationCode.code = code
        validationCode.isValid = valid
        if (valid) {
            resetErrors()
            view?.showInputError()
        } else {
            view?.hideError()
        }
    }

    /**
     * Null leaves the stored text unchanged rather than clearing it.
     */
    override fun setErrorText(errorText: String?) {
        errorText?.let {
            this.errorText = it
            view?.showErrorMessage(it)
        }
    }

    /**
     * Decrements before reading: starting from 60, the first tick shows 59, and the sixtieth
     * reaches 0, disposes the interval and enables resend.
     */
    private fun tickResendTimer() {
        val count = --validationCode.resendCodeCountDownTimer
        when {
            count <= 0 -> {
                timerDisposable?.dispose()
                view?.showResendEnabled()
            }
            else -> view?.showCountdown(count)
        }
    }

    private fun resetErrors() {
        phoneNumber.hasErrorEnabled = false
        validationCode.hasErrorEnabled = false
        errorText = null
        view?.clearErrors()
    }

    /**
     * Returns without a request when the number or code is missing.
     */
    private fun verifyCode() {
        val phoneNumber = phoneNumber.number ?: return
        val code = validationCode.code ?: return
        resetErrors()
        val disposable = userRepository.updatePassword(phoneNumber, code).executeCompletable({
            view?.showLoading()
        }, {
            view?.hideLoading()
            view?.showInputError()
            view?.showError(Error(it))
        }, {
            view?.hideLoading()
            view?.hideKeyboard()
            view?.showVerifiedPhone(args?.recipientName)
            analyticsManager.identifyTrait("phone_validated", true.toString())
            // origin falls back to deeplink when args or its origin is null; an empty origin is
            // tracked with no origin property.
            val origin = args?.origin ?: "deeplink"
            val event = Analytics.with(analyticsManager.application)
            val properties = Properties()
            if (origin.isNotEmpty()) {
                properties.put("origin", origin)
            }
            event.track("phone_added_front", properties)
            busManager.post(RefreshUserCertificationsEvent())
            view?.onPhoneValidated()
        })
        disposableManager.add(disposable)
    }

    override fun onBackPressed() {
        view?.close()
    }

    override fun getState(): BaseState {
        return StateArgs.State(args, phoneNumber, validationCode, errorText)
    }

    override fun onAttach(view: PhoneNumberContract.View) {
        this.view = view
    }

    /**
     * A state of another type is ignored, yet the view is still redrawn from the current fields.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            phoneNumber = state.phoneNumberState
            validationCode = state.codeState
            errorText = state.messageError
        }
        updateView()
    }

    override fun onSubscribe(args: BaseArgs) {
        (args as? StateArgs.Args)?.let { this.args = it }
        updateView()
    }

    /**
     * Repository subscriptions were added to disposableManager but the timer was not, so each is
     * released separately; with view null, later view?. calls do nothing.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        timerDisposable?.dispose()
        view = null
    }
}
