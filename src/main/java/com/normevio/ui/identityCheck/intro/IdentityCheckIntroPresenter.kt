/*
 * Keeps the screen's whole state in four fields: the launch args, the session url, its redirect
 * deeplink and the consent flag. It hands them to the activity as a StateArgs.State so they
 * outlive recreation. Only onStartClicked does real work: it fetches a session through the user
 * repository unless one is cached. The other events set a flag or forward to the view.
 */
package com.normevio.ui.identityCheck.intro

import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.identityCheck.intro.model.StateArgs
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

class IdentityCheckIntroPresenter(
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : IdentityCheckIntroContract.Presenter {

    private var view: IdentityCheckIntroContract.View? = null
    private var args: StateArgs.Args? = null
    private var identificationUrl: String? = null
    /**
     * identificationUrl and redirectUrl are set together on a successful fetch and cleared
     * together on cancel; start reuses them only when both are non-null.
     */
    private var redirectUrl: String? = null
    private var isCheckBoxEnabled = false

    override fun getState(): BaseState = StateArgs.State(args, identificationUrl, redirectUrl, isCheckBoxEnabled)

    override fun onAttach(view: IdentityCheckIntroContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Args of another type are ignored. args then stays null, so the later button shows
        // because isMandatory falls back to false, and start stops before fetching.
        if (args is StateArgs.Args) {
            this.args = args
        }
        // Tracked only on a fresh start, not on restore, so a recreated screen logs no second
        // display.
        analyticsManager.trackScreenDisplayed("identity_start", null)
        showIntro()
    }

    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            args = state.args
            identificationUrl = state.identificationUrl
            redirectUrl = state.redirectUrl
            isCheckBoxEnabled = state.isCheckBoxEnabled
        }
        showIntro()
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun onConsentChanged(checked: Boolean) {
        isCheckBoxEnabled = checked
        view?.setStartEnabled(checked)
    }

    /**
     * The Ubble session is asked for once; a second start reuses the url already received.
     */
    override fun onStartClicked() {
        if (!isCheckBoxEnabled) return
        val url = identificationUrl
        val redirect = redirectUrl
        if (url != null && redirect != null) {
            view?.openIdentityCheck(url, redirect)
            return
        }
        val baseRedirectionUrl = args?.baseRedirectionUrl ?: return
        // Example: the first start shows loading, fetches, caches both urls and opens the web
        // flow. A second start after returning reuses them with no request. After
        // onIdentityCheckCancelled the cache is empty, so a new session is fetched.
        disposableManager.add(userRepository.getIdentityCheck(baseRedirectionUrl).executeSingle(
            onSubscribe = { view?.showLoading() },
            onError = {
                view?.hideLoading()
                view?.showError(Error(it))
            },
            onSuccess = { identityCheck ->
                view?.hideLoading()
                identificationUrl = identityCheck.url
                redirectUrl = identityCheck.redirectDeeplink
                view?.openIdentityCheck(identityCheck.url, identityCheck.redirectDeeplink)
            }
        ))
    }

    override fun onLaterClicked() {
        view?.finishCancelled()
    }

    override fun onIdentityCheckCompleted() {
        analyticsManager.trackScreenDisplayed("identity_completed", null)
        view?.openConfirmation()
    }

    /**
     * The user left the web flow: the intro stays, and a new start opens a new session.
     */
    override fun onIdentityCheckCancelled() {
        identificationUrl = null
        redirectUrl = null
    }

    override fun onConfirmationClosed() {
        view?.finishConfirmed()
    }

    private fun showIntro() {
        view?.showIntro(args?.isMandatory ?: false)
        view?.setStartEnabled(isCheckBoxEnabled)
    }
}
