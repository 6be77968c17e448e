/*
 * Drives the intro screen by mapping each user event directly to one view command. Its only state
 * is the launch args, which it keeps so they can be saved and restored. Analytics records a screen
 * display on a first subscribe, not on restore.
 */
package com.normevio.ui.phoneNumberIntro

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.phoneNumberIntro.model.StateArgs
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class PhoneNumberIntroPresenter(private val analyticsManager: AnalyticsManager) :
    PhoneNumberIntroContract.Presenter {

    /**
     * Set to null in onUnSubscribe, after which every view call here does nothing.
     */
    private var view: PhoneNumberIntroContract.View? = null
    private var args: StateArgs.Args? = null

    override fun onPhoneAdded() {
        view?.finishConfirmed()
    }

    override fun onAddPhoneRequested() {
        view?.openPhoneEntry()
    }

    override fun onDismiss() {
        view?.finishCancelled()
    }

    override fun onCancel() {
        view?.finishCancelled()
    }

    /**
     * Wraps the args, possibly null, so they can come back through onRestoreState after
     * recreation.
     */
    override fun getState(): BaseState {
        return StateArgs.State(args)
    }

    override fun onAttach(view: PhoneNumberIntroContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState) {
        // State of any other type leaves args unchanged, but the intro is still shown.
        if (state is StateArgs.State) {
            this.args = state.args
        }
        view?.showIntro()
    }

    /**
     * Missing args (its callers start it with none), or args of any other type, are ignored,
     * leaving args null on a first subscribe.
     */
    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            this.args = args
        }

        analyticsManager.trackScreenDisplayed("phone_start", null)

        view?.showIntro()
    }

    override fun onUnSubscribe() {
        this.view = null
    }
}
