/*
 * Keeps the screen's launch arguments and turns a link request into a repository call whose result
 * drives the view's loading, error and URL callbacks. Args arrive through onSubscribe or
 * onRestoreState and are handed back by getState for saving. Each request is registered with the
 * disposable manager and cleared in onUnSubscribe, which also drops the view so late results go
 * nowhere.
 */
package com.normevio.ui.trustPilot

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.OtherRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error

class TrustPilotPresenter(
    private val repository: OtherRepository,
    private val analytics: AnalyticsManager,
    private val disposables: DisposableManager
): TrustPilotContract.Presenter {

    private var view: TrustPilotContract.View? = null
    private var args: StateArgs.Args? = null

    override fun onCloseRequested() {
        view?.closeView()
    }

    override fun onAttach(view: TrustPilotContract.View) {
        this.view = view
    }

    override fun generateInvitationLink() {
        // With no args set, no request is sent, yet the analytics event below is still tracked.
        args?.let { args ->
            disposables.addDisposable(
                repository.submitRequest(
                        args.roomId,
                        args.userName,
                        args.email,
                        args.redirectUri
                    ).executeSingle(
                    onSubscribe = { view?.showLoading() },
                    onError = {
                        view?.hideLoading()
                        view?.showError(Error(it))
                    },
                    onSuccess = {
                        view?.hideLoading()
                        view?.openUrl(it)
                    }
                )
            )
        }
        // The origin property is fixed, whatever origin the screen was opened from.
        val properties = Properties()
        properties.put("origin", "booking_confirmation")
        Analytics.with(analytics.application).track("trustpilot_displayed_clicked", properties)
    }

    override fun onUnSubscribe() {
        view = null
        disposables.clear()
    }

    override fun getState(): BaseState? {
        return StateArgs.State(args)
    }

    override fun onRestoreState(state: BaseState?) {
        // States of any other type are ignored, leaving args unchanged.
        if (state is StateArgs.State) {
            args = state.args
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Screen-display tracking happens only on a fresh start with valid args, not on restore.
        if (args is StateArgs.Args) {
            this.args = args
            analytics.trackScreenDisplayed("trustpilot", null)
        }
    }

}
