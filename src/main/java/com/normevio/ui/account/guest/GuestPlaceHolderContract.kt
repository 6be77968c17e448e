/*
 * Contract for the screen shown to guests: the presenter takes clicks and the login result, and
 * the view performs navigation or fills in content.
 */
package com.normevio.ui.account.guest

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface GuestPlaceHolderContract {

    interface View: BaseView {

        fun showMyAccount()

        fun openMain()

        fun showDemands()

        fun openOnboarding()

        fun openBrowse()

        fun openAuthentication()

    }

    /**
     * Every event method here has no parameters, so the presenter decides only from the args it
     * already holds.
     */
    interface Presenter: BaseStatefulPresenter<View> {

        fun onSwitchClicked()

        fun onLoginSucceeded()

        fun onLoginClicked()

        fun onExploreClicked()
    }

}
