/*
 * Defines how the private-demand intro screen and its presenter talk: the view shows a subtitle
 * and opens the wizard, and the presenter handles validation.
 */
package com.normevio.ui.apply.customer.privateDemandIntro

import com.normevio.models.User
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface PrivateDemandIntroContract {
    interface View : BaseView {
        fun showSubtitle(shortName: String?)
        fun openWizard(packageId: String, user: User, origin: String, isGuest: Boolean)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun validate()
    }
}
