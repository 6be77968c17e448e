/*
 * Contract between the link dispatcher screen and its presenter. The presenter receives parsed
 * link args, the dynamic-link outcome, the authentication result and the guest flag. The view
 * exposes navigation methods that queue or start screens, along with dispatcher calls that launch
 * the queue, resolve dynamic links and hand pushes to Intercom.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.ui.deepLinkDispatcher.model.DemandAction
import com.normevio.ui.deepLinkDispatcher.model.StateArgs
import com.normevio.ui.main.model.MainAction
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface DeeplinkDispatcherContract {

    interface View : BaseView {

        // Navigations
        fun openLanding()
        fun openAuthentication()
        /**
         * Starts authentication right away and reports success back through
         * Presenter.onAuthenticated, whereas openAuthentication only queues it.
         */
        fun openAuthenticationForResult()
        fun openLandingWithDeepLink(deepLink: String)
        fun openDemand(demandAction: DemandAction, demandId: String, isUnreadMessage: Boolean, origin: String?)
        fun openProposition(demand: Demand, propositionId: String, isNavigateToChat: Boolean, origin: String?)
        fun openConversation(demand: Demand, proposition: PropositionDetail, isSupplier: Boolean)
        fun openConversationDetail(demand: Demand, propositionDetail: PropositionDetail, isWriteMessage: Boolean)
        fun openContacts()
        fun openEvaluations()
        fun openEvaluationsForUser(userId: String, origin: String?)
        fun openArchive()
        /**
         * The source defaults to null when callers omit it.
         */
        fun openMain(action: MainAction, source: String? = null)
        fun openFieldOfExpertiseUsers()
        fun openProfile(userId: String, origin: String?)
        fun openLegalStatus(source: String?)
        fun openCredential()
        fun openProfileEdit()
        fun openSettings()
        fun openPushManager()
        fun openPhoneNumber(isAsker: Boolean, origin: String?)
        fun openWebView(url: String, isChatWeb: Boolean)
        fun openCreditCard(origin: String?)
        fun openBankAccount()
        fun openSponsorship(origin: String?)
        fun openHubAndSpokeIntro(origin: String?)

        fun openSwitcherConfirmation(switchMode:SwitchMode, origin: String?)

        fun openWizardCustomerIntro(friendlyId: String, wizardSessionId: String?, origin:String?, isGuest: Boolean)

        fun applyTheme()
        fun restoreTheme()

        // Dispatcher
        fun resolveDynamicLink()
        /**
         * Launches everything queued by earlier open calls and finishes the screen.
         */
        fun startPendingIntents()
        /**
         * Passes the first queued destination to Intercom if there is one, otherwise lets Intercom
         * use its default.
         */
        fun dispatchIntercomPush()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        /**
         * Receives null when the dynamic link is missing or could not be resolved.
         */
        fun onDeepLink(args: StateArgs.Args?)
        fun onAuthenticated()
        fun setGuest(isGuest: Boolean)
    }

}
