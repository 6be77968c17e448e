/*
 * Keeps the launch args and a nullable view reference. onSubscribe and onRestoreState both store
 * args and then render the matching variant. Click handlers only forward to the view's navigation.
 * Each view call uses a safe call, so nothing happens after onUnSubscribe.
 */
package com.normevio.ui.account.guest

import com.normevio.ui.account.guest.GuestPlaceHolderFragment.Screen.AROUND_ME
import com.normevio.ui.account.guest.GuestPlaceHolderFragment.Screen.DEMANDS
import com.normevio.ui.account.guest.GuestPlaceHolderFragment.Screen.MY_PROFILE
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import javax.inject.Inject

class GuestPlaceHolderPresenter @Inject constructor(
    private val resources: AppResources
) : GuestPlaceHolderContract.Presenter {

    private var args: StateArgs.Args? = null
    private var view: GuestPlaceHolderContract.View? = null

    /**
     * The state holds only the args, so a restore rebuilds exactly the same screen.
     */
    override fun getState(): BaseState =
        StateArgs.State(args)

    /**
     * Args of any other type are ignored, leaving the screen unrendered.
     */
    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            this.args = args
            renderScreen()
        }
    }

    override fun onUnSubscribe() {
        this.view = null
    }

    override fun onAttach(view: GuestPlaceHolderContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            this.args = state.args
            renderScreen()
        }
    }

    override fun onSwitchClicked() {
        view?.openOnboarding()
    }

    override fun onLoginSucceeded() {
        view?.openMain()
    }

    override fun onExploreClicked() {
        view?.openBrowse()
    }

    override fun onLoginClicked() {
        view?.openAuthentication()
    }

    private fun renderScreen() {
        // Without args, for example before subscribing, nothing is rendered.
        val args = this.args ?: return
        when (args.screen) {
            DEMANDS -> view?.showDemands()
            // AROUND_ME calls nothing, so the layout keeps its default content and no click
            // handlers.
            AROUND_ME -> { }
            MY_PROFILE -> view?.showMyAccount()
        }
    }
}
