/*
 * Pairs the screen's view callbacks, opening a URL and closing, with presenter actions for closing
 * and requesting a link.
 */
package com.normevio.ui.trustPilot

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface TrustPilotContract {
    interface View: BaseView {
        fun openUrl(url: String)
        fun closeView()
    }

    interface Presenter: BaseStatefulPresenter<View> {
        fun onCloseRequested()
        fun generateInvitationLink()
    }
}
