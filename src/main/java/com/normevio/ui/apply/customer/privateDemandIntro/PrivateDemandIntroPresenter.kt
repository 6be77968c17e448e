/*
 * Keeps the screen's launch arguments, shows the user's short name as the subtitle, and hands the
 * arguments to the view when the user validates.
 */
package com.normevio.ui.apply.customer.privateDemandIntro

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class PrivateDemandIntroPresenter : PrivateDemandIntroContract.Presenter {
    private var args: StateArgs.Args? = null
    private var view: PrivateDemandIntroContract.View? = null

    override fun getState(): BaseState = StateArgs.State(args)

    override fun validate() {
        // Validation does nothing if no arguments are set.
        val args = args ?: return
        view?.openWizard(args.packageId, args.user, args.origin, args.isGuest)
    }

    fun showShortName() {
        // No subtitle is shown when the user has no short name.
        args?.user?.shortName?.let { view?.showSubtitle(it) }
    }

    override fun onAttach(view: PrivateDemandIntroContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Arguments of any other type are ignored.
        if (args is StateArgs.Args) {
            this.args = args
            showShortName()
        }
    }

    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            this.args = state.args
            showShortName()
        }
    }

    /**
     * After this, calls to the view are dropped until onAttach runs again.
     */
    override fun onUnSubscribe() {
        view = null
    }
}
