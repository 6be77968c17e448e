/*
 * Drives the account settings screen. On subscribe it logs a screen view, loads the remote profile
 * and fills the attached view. Click handlers either forward to view navigation or run repository
 * calls. The view must be attached through onAttach before results arrive: every callback reaches
 * it through the nullable view field and does nothing once that field is null. Account deletion
 * and disconnection both end in logout, which resets analytics, clears the session and sends the
 * user back to the launcher, while onUnSubscribe drops the view and clears the tracked
 * subscriptions.
 */
package com.normevio.ui.settings

import com.segment.analytics.Analytics
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class SettingsPresenter(
    private val userRepository: UserRepository,
    private val stootRepository: StootRepository,
    private val disposableManager: DisposableManager,
    private val configRepository: ConfigRepository,
    private val analyticsManager: AnalyticsManager
) : SettingsContract.Presenter {

    /**
     * Null before onAttach and after onUnSubscribe; all view calls use safe calls, so async
     * results arriving in those windows are dropped.
     */
    private var view: SettingsContract.View? = null

    //////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////

    override fun onSubscribe(args: BaseArgs?) {
        analyticsManager.trackScreenDisplayed("account_settings", null)
        userRepository.getRemoteProfile(false)
                .executeSingle(
                        onSuccess = { profile ->
                            with(view) {
                                this?.showPayment()
                                this?.setBankAccount()
                                // A profile without private data shows an empty email instead of
                                // failing.
                                this?.setEmail(profile.privateData?.email ?: "")
                                this?.setPhoneNumberStatus(profile.trustedElements.phone)
                                // Password settings show only when neither Facebook nor Google is
                                // a trusted element; for example, a Google-linked profile gives
                                // false and hides them.
                                this?.setPasswordVisibility(!profile.trustedElements.facebook && !profile.trustedElements.google)
                                this?.setDeleteAccount()
                                this?.setDisconnectAction()
                                this?.setApplicationVersion("7.25.0", "3207")
                            }
                        },
                        onError = { error -> view?.showError(Error(error)) }
                )
    }

    override fun onAttach(view: SettingsContract.View) {
        this.view = view
    }

    override fun onUnSubscribe() {
        view = null
        disposableManager.clear()
    }

    override fun onPaymentClick() {
        view?.openCreditCard()
    }

    override fun onPhoneNumberClick() {
        view?.openPhoneNumber()
    }

    override fun onPasswordClick() {
        view?.openCredentials()
    }

    override fun onBankAccountClick() {
        view?.openBankAccount()
    }

    override fun onDeleteAccountClick() {
        // Refetches the profile on each click so the dialog choice follows the current
        // subscription state; a null subscriptionPlan or a false hasSubscribed leads to the plain
        // account removal dialog.
        userRepository.getRemoteProfile(false)
                .executeSingle(
                        onSuccess = { profile ->
                            if (profile.subscriptionPlan?.hasSubscribed == true)
                                view?.showRemoveSubscriptionDialog()
                            else view?.showRemoveAccountDialog()
                        },
                        onError = { error -> view?.showError(Error(error)) })
    }

    override fun onDeleteAccountConfirmed() {
        // Registered with the disposable manager so onUnSubscribe can cancel it; loading is shown
        // on subscribe and hidden on both the error and the completion path.
        disposableManager.addDisposable(userRepository.deleteAccount()
                .executeCompletable(
                        onSubscribe = { view?.showLoading() },
                        onError = { error ->
                            view?.hideLoading()
                            view?.showError(Error(error))
                        },
                        onComplete = {
                            view?.hideLoading()
                            logout()
                        }
                ))
    }

    override fun onDisconnectClick() {
        view?.showDisconnectDialog()
    }

    override fun onDisconnectConfirmed() {
        // Same flow as account deletion, including the final logout, but calls disconnect instead
        // of deleteAccount.
        disposableManager.addDisposable(userRepository.disconnect()
                .executeCompletable(
                        onSubscribe = { view?.showLoading() },
                        onError = { error ->
                            view?.hideLoading()
                            view?.showError(Error(error))
                        },
                        onComplete = {
                            view?.hideLoading()
                            logout()
                        }
                ))
    }

    private fun logout() {
        // Clears the stored Segment user identity and traits, then the local session, before the
        // view restyles itself and returns to the launcher.
        Analytics.with(analyticsManager.application).reset()
        stootRepository.clearSession()
        view?.applyTheme()
        view?.returnToLauncher()
    }
}
