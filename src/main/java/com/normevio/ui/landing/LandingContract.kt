/*
 * Two-way contract for the landing screen: the stateful presenter receives deep links and retry
 * requests, and drives the view through navigation, Intercom, theme, WebSocket, error and
 * force-update callbacks.
 */
package com.normevio.ui.landing

import com.normevio.domain.model.applaunch.DialogVersion
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface LandingContract {

    interface Presenter : BaseStatefulPresenter<View> {

        /**
         * Receives null when the deferred app link lookup finds no target.
         */
        fun onDeepLinkReceived(deepLink: String?)

        fun onRetry()
    }

    interface View : BaseView {

        fun openMain()

        fun openLauncher()

        fun openDeepLink(deepLink: String, isIntercomCampaign: Boolean)

        fun showIntercom()

        fun hideIntercom()

        fun applyTheme()

        fun startWebSocket()

        fun showUserDeletedError(message: String?)

        fun showUserBannedError(message: String?)

        fun resetLogo()

        fun fetchAppLinkData()

        fun showForceUpdate(version: DialogVersion?)
    }
}
