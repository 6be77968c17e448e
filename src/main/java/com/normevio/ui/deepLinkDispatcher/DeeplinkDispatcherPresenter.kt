/*
 * Routes an incoming deep link URL to an ordered series of screen-opening calls on a view, for an
 * app that has a customer mode and a supplier mode. A link arrives as Args through onSubscribe,
 * onDeepLink, onAuthenticated or onRestoreState. loadAppState then reads session state and switch
 * mode together, and handleDeeplinkArgs picks a path from the URL content and host: a chat push, a
 * dynamic link, a web target on the marketplace host, or an app target on any other host. Targets
 * that need a demand, proposition or profile first fetch it through zipped Singles held in
 * disposableManager. Most paths end in applyDeeplinkTarget, which may store a new switch mode
 * before asking the view to start its pending intents.
 */
package com.normevio.ui.deepLinkDispatcher

import android.net.Uri
import com.segment.analytics.Analytics
import com.segment.analytics.AnalyticsContext
import com.segment.analytics.Properties
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.SwitchedToCustomerEvent
import com.normevio.module.bus.SwitchedToSupplierEvent
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.deepLinkDispatcher.extractor.DeepLinkExtractor
import com.normevio.ui.deepLinkDispatcher.extractor.DeepLinkExtractor.AppTarget
import com.normevio.ui.deepLinkDispatcher.extractor.DeepLinkExtractor.WebTarget
import com.normevio.ui.deepLinkDispatcher.extractor.models.DeepLinkTargetApp
import com.normevio.ui.deepLinkDispatcher.extractor.models.DeepLinkTargetWeb
import com.normevio.ui.deepLinkDispatcher.model.AppState
import com.normevio.ui.deepLinkDispatcher.model.DemandAction
import com.normevio.ui.deepLinkDispatcher.model.StateArgs.Args
import com.normevio.ui.deepLinkDispatcher.model.StateArgs.State
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.main.model.MainAction.*
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import java.util.UUID

/**
 * Presenter whose only UI outlet is the nullable view. Every call goes through view?., so calls
 * made before onAttach or after onUnSubscribe reach no screen. userRepository supplies session,
 * switch mode and profile, and stootRepository supplies demands and propositions. busManager and
 * analyticsManager are told about each mode switch.
 */
class DeeplinkDispatcherPresenter(
    val userRepository: UserRepository,
    private val stootRepository: StootRepository,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager,
) : DeeplinkDispatcherContract.Presenter {

    /**
     * Set by onAttach and cleared by onUnSubscribe. Asynchronous callbacks read this property when
     * they fire, not when they were scheduled, so a result that arrives after detach reaches no
     * screen.
     */
    var view: DeeplinkDispatcherContract.View? = null
    /**
     * The link being handled. It is set in loadAppState before any loading, so getState can save
     * it while the load is in flight. onAuthenticated reads it to retry the same link after login.
     */
    private var args: Args? = null
    /**
     * Session state and switch mode resolved for args, null until the load succeeds. When it is
     * present, onRestoreState routes again without a repository call.
     */
    private var appState: AppState? = null
    /**
     * Passed on only to openWizardCustomerIntro. It is set from outside through setGuest and is
     * not saved by getState.
     */
    private var isGuest = false

    override fun setGuest(isGuest: Boolean) {
        this.isGuest = isGuest
    }

    override fun onAttach(view: DeeplinkDispatcherContract.View) {
        this.view = view
    }

    /**
     * Any BaseArgs that is not Args, null included, goes to landing instead of being routed.
     */
    override fun onSubscribe(args: BaseArgs?) {
        when (args) {
            is Args -> loadAppState(args)
            else -> view?.openLanding()
        }
    }

    /**
     * disposableManager.clear is called before the view is dropped. Every load this presenter
     * starts is added to that manager.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    /**
     * Captures args and appState as they are now. Either may be null, and onRestoreState branches
     * on which ones are set.
     */
    override fun getState(): BaseState =
        State(args, appState)

    /**
     * Resumes from the furthest point reached. No args means landing, args without appState means
     * loading again, and both together means routing at once with the saved appState.
     */
    override fun onRestoreState(state: BaseState) {
        when (state) {
            is State -> {
                args = state.args
                appState = state.appState
                when {
                    // onSubscribe(null) is the landing path, because null is not Args.
                    args == null -> onSubscribe(null)
                    appState == null -> loadAppState(args!!)
                    else -> handleDeeplinkArgs(args!!, appState!!)
                }
            }
            else -> view?.openLanding()
        }
    }

    /**
     * Retries the saved link after authentication. Session state and switch mode are read again,
     * so handleDeeplinkArgs routes with whatever session the repository now reports. With no saved
     * link it falls back to landing.
     */
    override fun onAuthenticated() {
        when (val args = args) {
            null -> view?.openLanding()
            else -> loadAppState(args)
        }
    }

    // region PRIVATE

    private fun onDemandPropositionIdLoaded(mode: SwitchMode, demand: Demand, isOwner: Boolean, isPendingDemand: Boolean,
                                            propositionId: String) {
        // Opens the proposition screens once a demand and a proposition id are known. isOwner is
        // true when the profile's user id equals the demand's customerId, and it picks the
        // customer side or the supplier side. isPendingDemand comes from demand.isOpen and picks
        // the pending or booked activity tab. The view then receives the demand dashboard and the
        // proposition, in that order.
        when (isOwner) {
            true -> {
                when (isPendingDemand) {
                    true -> view?.openMain(CUSTOMER_ACTIVITY_PENDING)
                    else -> view?.openMain(CUSTOMER_ACTIVITY_BOOKED)
                }
                view?.openDemand(DemandAction.DASHBOARD, demand.id, isUnreadMessage = false, origin = ORIGIN)
                view?.openProposition(demand, propositionId, isNavigateToChat = false, origin = ORIGIN)
                // Only SUPPLIER needs a switch here; any other mode keeps its value. Example: an
                // owner of an open demand in SUPPLIER mode gets CUSTOMER_ACTIVITY_PENDING, the
                // dashboard and the proposition, then a confirmation and a switch to CUSTOMER.
                when (mode) {
                    SwitchMode.SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.CUSTOMER)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
            else -> {
                // Non-owner side: same screen order, on the supplier activity tabs.
                when (isPendingDemand) {
                    true -> view?.openMain(SUPPLIER_ACTIVITY_PENDING)
                    else -> view?.openMain(SUPPLIER_ACTIVITY_BOOKED)
                }
                view?.openDemand(DemandAction.DASHBOARD, demand.id, isUnreadMessage = false, origin = ORIGIN)
                view?.openProposition(demand, propositionId, isNavigateToChat = false, origin = ORIGIN)
                // Only CUSTOMER is switched to SUPPLIER; any other mode, PENDING_SUPPLIER
                // included, keeps its value.
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
        }
    }

    /**
     * Variant for chat targets. The full PropositionDetail is loaded, so the owner side also opens
     * the conversation detail after the proposition. The non-owner side ignores isPendingDemand.
     * It opens the supplier conversation tab, then the supplier dashboard, then the conversation
     * flagged as supplier.
     */
    fun onDemandPropositionLoaded(mode: SwitchMode, demand: Demand, isOwner: Boolean, isPendingDemand: Boolean,
                                          proposition: PropositionDetail) {
        when (isOwner) {
            true -> {
                when (isPendingDemand) {
                    true -> view?.openMain(CUSTOMER_ACTIVITY_PENDING)
                    else -> view?.openMain(CUSTOMER_ACTIVITY_BOOKED)
                }
                view?.openDemand(DemandAction.DASHBOARD, demand.id, isUnreadMessage = false, origin = ORIGIN)
                view?.openProposition(demand, proposition.id, isNavigateToChat = false, origin = ORIGIN)
                view?.openConversationDetail(demand, proposition, isWriteMessage = false)
                // An owner in PENDING_SUPPLIER mode is treated like CUSTOMER and is not switched.
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        applyDeeplinkTarget(null)
                    }
                    SwitchMode.SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.CUSTOMER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                }
            }
            else -> {
                view?.openMain(MainAction.SUPPLIER_CONVERSATION)
                view?.openMain(MainAction.SUPPLIER_DASHBOARD)
                view?.openConversation(demand, proposition, isSupplier = true)
                // A non-owner in CUSTOMER mode is switched to SUPPLIER; SUPPLIER and
                // PENDING_SUPPLIER stay as they are.
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                }
            }
        }
    }

    /**
     * Variant for ratings targets. After the demand dashboard and proposition it opens the
     * supplier's profile and then that supplier's evaluations, both keyed by
     * proposition.supplier.id, on whichever side isOwner selects. Mode handling matches
     * onDemandPropositionLoaded.
     */
    fun onDemandPropositionWithSupplierLoaded(mode: SwitchMode, demand: Demand, isOwner: Boolean, isPendingDemand: Boolean,
                                                      proposition: PropositionDetail) {
        when (isOwner) {
            true -> {
                when (isPendingDemand) {
                    true -> view?.openMain(CUSTOMER_ACTIVITY_PENDING)
                    else -> view?.openMain(CUSTOMER_ACTIVITY_BOOKED)
                }
                view?.openDemand(DemandAction.DASHBOARD, demand.id, isUnreadMessage = false, origin = ORIGIN)
                view?.openProposition(demand, proposition.id, isNavigateToChat = false, origin = ORIGIN)
                view?.openProfile(proposition.supplier.id, origin = ORIGIN)
                view?.openEvaluationsForUser(proposition.supplier.id, origin = ORIGIN)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        applyDeeplinkTarget(null)
                    }
                    SwitchMode.SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.CUSTOMER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                }
            }
            else -> {
                when (isPendingDemand) {
                    true -> view?.openMain(SUPPLIER_ACTIVITY_PENDING)
                    else -> view?.openMain(SUPPLIER_ACTIVITY_BOOKED)
                }
                view?.openDemand(DemandAction.DASHBOARD, demand.id, isUnreadMessage = false, origin = ORIGIN)
                view?.openProposition(demand, proposition.id, isNavigateToChat = false, origin = ORIGIN)
                view?.openProfile(proposition.supplier.id, origin = ORIGIN)
                view?.openEvaluationsForUser(proposition.supplier.id, origin = ORIGIN)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                }
            }
        }
    }

    /**
     * Final step of most routes. With null, pending intents start at once. With a mode, the mode
     * is first written through userRepository. Only when that write completes are the analytics
     * event, bus event and theme call made, so startPendingIntents runs after the new mode is
     * stored.
     */
    fun applyDeeplinkTarget(mode: SwitchMode?) {
        when (mode) {
            null -> view?.startPendingIntents()
            else -> userRepository.setSwitchMode(mode).executeCompletable(
                onComplete = {
                    when (mode) {
                        // Any other mode
                        // only reaches startPendingIntents. The callers shown here pass only
                        // CUSTOMER or SUPPLIER.
                        SwitchMode.CUSTOMER,
                        -> {
                            // CUSTOMER is tracked as the asker mode. SwitchedToCustomerEvent goes
                            // out on the bus, and the view is asked to applyTheme.
                            analyticsManager.trackSwitchToAskerMode(ORIGIN)
                            busManager.post(SwitchedToCustomerEvent())
                            view?.applyTheme()
                        }
                        // The SUPPLIER counterpart posts SwitchedToSupplierEvent and calls
                        // restoreTheme instead of applyTheme.
                        SwitchMode.SUPPLIER -> {
                            analyticsManager.trackSwitchToSupplierMode(ORIGIN)
                            busManager.post(SwitchedToSupplierEvent())
                            view?.restoreTheme()
                        }
                        else -> Unit
                    }
                    view?.startPendingIntents()
                }
            )
        }
    }

    //endregion

    //region ARGS

    private fun loadAppState(args: Args) {
        // Stored before the load so that getState and onAuthenticated see this link even when the
        // load has not finished.
        this.args = args
        // zip runs both repository reads and emits once both have succeeded; the pair becomes an
        // AppState. Only onSuccess is supplied to executeSingle here.
        disposableManager.add(
            Single.zip(
                userRepository.getSessionState(),
                userRepository.getSwitchMode(),
                BiFunction { sessionState: AccountSessionState, switchMode: SwitchMode ->
                    AppState(sessionState, switchMode)
                }
            ).executeSingle(
                onSuccess = {
                    handleDeeplinkArgs(args, it)
                }
            )
        )
    }

    /**
     * Entry point once session state and switch mode are known. appState is stored first so that
     * state captures it and onRestoreState can replay this method without loading again. Sessions
     * landing has not set up yet (UNKNOWN) or that it must refuse (BANNED, DELETED) go to landing
     * with the URL kept. Every other state,
     * ANONYMOUS included, is routed below.
     */
    private fun handleDeeplinkArgs(args: Args, appState: AppState) {
        this.appState = appState
        when (appState.sessionState) {
            AccountSessionState.UNKNOWN -> view?.openLandingWithDeepLink(args.url)
            AccountSessionState.BANNED -> view?.openLandingWithDeepLink(args.url)
            AccountSessionState.DELETED -> view?.openLandingWithDeepLink(args.url)
            else -> {
                val switchMode = appState.switchMode
                val isAnonymous = appState.sessionState == AccountSessionState.ANONYMOUS
                // Checked before the host. Any URL that contains this substring anywhere, in the
                // path or the query, is tracked as that screen and handed to dispatchIntercomPush,
                // even on the marketplace host. A mode other than CUSTOMER or SUPPLIER opens no
                // main tab first.
                if (args.url.contains("intercom")) {
                    analyticsManager.trackScreenDisplayed("intercom", null)
                    when (switchMode) {
                        SwitchMode.CUSTOMER,
                        -> view?.openMain(CUSTOMER_ASK)
                        SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_APPLY)
                        else -> Unit
                    }
                    view?.dispatchIntercomPush()
                } else {
                    // host comes from args, and a URL without a host goes to landing.
                    val host = args.host
                    when (host) {
                        null -> view?.openLanding()
                        else -> {
                            // ANALYTICS
                            if (args.pathParams.isNotEmpty()) {
                                handleDeeplinkTracking(args.url, object : HandleDeeplinkCallback {
                                    override fun onSessionRefresh(isSupplier: Boolean) = Unit
                                })
                            }
                            // END ANALYTICS
                            if (host.startsWith("app-links.example")) {
                                view?.resolveDynamicLink()
                            } else if (isMarketplaceHost(host)) {
                                // The site root, with no path segments, goes to landing.
                                if (args.pathSegments.isEmpty()) {
                                    view?.openLanding()
                                } else {
                                    val target = DeepLinkExtractor.getWebTarget(args.pathSegments)
                                    if (target == null) {
                                        openConversation(switchMode, args.url)
                                    } else {
                                        when {
                                            // Anonymous sessions go to authentication only for
                                            // targets flagged authenticationRequired. args stay
                                            // stored, so onAuthenticated can replay the link.
                                            isAnonymous
                                                    && target.target.authenticationRequired -> {
                                                view?.openAuthenticationForResult()
                                            }
                                            else -> dispatchWebTarget(
                                                target,
                                                switchMode,
                                                args.url
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Any other host is looked up together with its path as an app
                                // target. Unknown app targets go to landing, unlike unknown web
                                // paths.
                                val target = DeepLinkExtractor.getAppTarget(host, args.pathSegments)
                                if (target == null) {
                                    view?.openLanding()
                                } else {
                                    when {
                                        isAnonymous
                                                && target.target.authenticationRequired -> {
                                            view?.openAuthenticationForResult()
                                        }
                                        else -> dispatchAppTarget(target, switchMode)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isMarketplaceHost(host: String): Boolean {
        val domain = "marketplace.example"
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    // endregion

    //region HANDLING logged
    private fun dispatchAppTarget(target: DeepLinkTargetApp, mode: SwitchMode) {
        // Maps each AppTarget to screen calls. Most branches open a main tab that fits the current
        // mode, then detail screens, then end in applyDeeplinkTarget. Targets that belong to one
        // side switch the mode when the user is on the other side. Targets that need an id read it
        // from target.params under the target's firstKey or secondKey and go to landing when it is
        // absent.
        when (target.target) {
            AppTarget.APP_ACCOUNT -> openAccountSimple(mode)
            AppTarget.APP_ACCOUNT_EDIT -> openAccountPanel(mode)
            AppTarget.APP_ACCOUNT_EDIT_CB -> openAccountWithDashboard(mode)
            AppTarget.APP_ACCOUNT_EDIT_PASSWORD -> openAccountWithRefresh(mode)
            AppTarget.APP_ACCOUNT_EDIT_PHONE -> openAccountWithRedirect(mode)
            // For a mode other than CUSTOMER or SUPPLIER no main tab opens, but evaluations still
            // open and pending intents still start.
            AppTarget.APP_ACCOUNT_RATINGS -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_ACCOUNT)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
                    else -> Unit
                }
                view?.openEvaluations()
                applyDeeplinkTarget(null)
            }
            AppTarget.APP_ACCOUNT_SETTINGS -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_ACCOUNT)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
                    else -> Unit
                }
                view?.openSettings()
                applyDeeplinkTarget(null)
            }
            AppTarget.APP_ACTIVITY -> openActivity(mode)
            AppTarget.APP_ACTIVITY_BOOKED -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_ACTIVITY_BOOKED)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACTIVITY_BOOKED)
                    else -> Unit
                }
                applyDeeplinkTarget(null)
            }
            AppTarget.APP_ACTIVITY_PENDING -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_ACTIVITY_PENDING)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACTIVITY_PENDING)
                    else -> Unit
                }
                applyDeeplinkTarget(null)
            }
            AppTarget.APP_APPLY -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_APPLY)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_APPLY)
                    else -> Unit
                }
                applyDeeplinkTarget(null)
            }
            // Supplier public list: a CUSTOMER is asked to confirm and is switched to SUPPLIER.
            // For any other mode, PENDING_SUPPLIER included, this branch opens nothing and does
            // not reach applyDeeplinkTarget.
            AppTarget.APP_APPLY_PUBLIC -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> {
                        view?.openMain(SUPPLIER_APPLY_PUBLIC)
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.SUPPLIER -> {
                        view?.openMain(SUPPLIER_APPLY_PUBLIC)
                        applyDeeplinkTarget(null)
                    }
                    else -> Unit
                }
            }
            // Same rule as APP_APPLY_PUBLIC, applied to the private list.
            AppTarget.APP_APPLY_PRIVATE -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> {
                        view?.openMain(SUPPLIER_APPLY_PRIVATE)
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.SUPPLIER -> {
                        view?.openMain(SUPPLIER_APPLY_PRIVATE)
                        applyDeeplinkTarget(null)
                    }
                    else -> Unit
                }
            }
            // The ask tab opens in every mode, and only SUPPLIER is switched to CUSTOMER.
            AppTarget.APP_ASK -> {
                view?.openMain(CUSTOMER_ASK)
                when (mode) {
                    SwitchMode.SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.CUSTOMER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                    else -> {
                        applyDeeplinkTarget(null)
                    }
                }
            }
            // Contacts open under the customer account tab, so SUPPLIER is switched to CUSTOMER;
            // other modes start pending intents directly.
            AppTarget.APP_CONTACTS -> {
                view?.openMain(CUSTOMER_ACCOUNT)
                view?.openContacts()
                when (mode) {
                    SwitchMode.SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.CUSTOMER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        applyDeeplinkTarget(null)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
            // Both targets open the demand without the detail flag. handleDemand picks the tab
            // from ownership and demand status.
            AppTarget.APP_DEMAND,
            AppTarget.APP_DEMAND_DASHBOARD -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> handleDemand(isDetail = false, demandId = demandId, mode = mode)
                }
            }
            AppTarget.APP_DEMAND_DETAIL -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> handleDemand(isDetail = true, demandId = demandId, mode = mode)
                }
            }
            // The second parameter is either a proposition id or a room id. The two are told apart
            // by whether the target's secondKey equals KEY_PROPOSITION_ID. The room id path makes
            // one more request to resolve the proposition.
            AppTarget.APP_DEMAND_PROPOSITION -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> {
                        when (val ref = target.params[target.target.secondKey]) {
                            null -> view?.openLanding()
                            else -> handleDemandProposition(
                                mode = mode,
                                demandId = demandId,
                                propositionRef = ref,
                                isPropositionId = target.target.secondKey == KEY_PROPOSITION_ID
                            )
                        }
                    }
                }
            }
            // Loads demand, proposition and profile, by proposition id or by room id as secondKey
            // dictates. It then opens the chat through onDemandPropositionLoaded.
            AppTarget.APP_DEMAND_PROPOSITION_CHAT -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> {
                        when (val ref = target.params[target.target.secondKey]) {
                            null -> view?.openLanding()
                            else -> {
                                when (target.target.secondKey) {
                                    KEY_PROPOSITION_ID -> getDemandPropositionChatWithId(demandId, ref) { demand, proposition, isOwner, isPendingDemand ->
                                        onDemandPropositionLoaded(mode, demand, isOwner, isPendingDemand, proposition)
                                    }
                                    else -> getDemandPropositionChatWithRoomId(demandId, ref) { demand, proposition, isOwner, isPendingDemand ->
                                        onDemandPropositionLoaded(mode, demand, isOwner, isPendingDemand, proposition)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Starts a new customer wizard for this demand id, with a fresh chat id.
            AppTarget.APP_DEMAND_WIZARD -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> openNewDemandChat(mode = mode, demandId = demandId)
                }
            }
            AppTarget.APP_HISTORY -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_ACTIVITY)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACTIVITY)
                    else -> Unit
                }
                view?.openArchive()
                applyDeeplinkTarget(null)
            }
            // Screens open before the mode check, so the intro is queued on the supplier account
            // tab whatever the current mode.
            AppTarget.APP_HUB_AND_SPOKE -> {
                view?.openMain(SUPPLIER_ACCOUNT)
                view?.openHubAndSpokeIntro(origin = ORIGIN)
                when {
                    // Unlike most supplier targets, PENDING_SUPPLIER is switched to SUPPLIER here.
                    mode == SwitchMode.CUSTOMER ||
                            mode == SwitchMode.PENDING_SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
            // Opens settings and then the bank account screen on the supplier account tab.
            // CUSTOMER and PENDING_SUPPLIER are both switched to SUPPLIER.
            AppTarget.APP_IBAN -> {
                view?.openMain(SUPPLIER_ACCOUNT)
                view?.openSettings()
                view?.openBankAccount()
                when {
                    mode == SwitchMode.CUSTOMER ||
                            mode == SwitchMode.PENDING_SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
            // For this target nothing opens and applyDeeplinkTarget is not called.
            AppTarget.APP_IDENTITY -> Unit
            AppTarget.APP_LEGAL_STATUS -> {
                view?.openMain(SUPPLIER_ACCOUNT)
                view?.openLegalStatus(ORIGIN)
                when {
                    mode == SwitchMode.CUSTOMER ||
                            mode == SwitchMode.PENDING_SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
            // Sends the user to landing and starts no pending intents.
            AppTarget.APP_LOGIN -> view?.openLanding()
            // Opens the push manager only, with no main tab and no applyDeeplinkTarget.
            AppTarget.APP_PHONE_SETTINGS -> view?.openPushManager()
            // The id goes to openDefaultChat, which opens it as a profile.
            AppTarget.APP_PROFILE -> {
                when (val id = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> openDefaultChat(id, mode)
                }
            }
            // Skills open on the supplier apply tab. CUSTOMER and PENDING_SUPPLIER are switched to
            // SUPPLIER.
            AppTarget.APP_SKILLS -> {
                view?.openMain(SUPPLIER_APPLY)
                view?.openFieldOfExpertiseUsers()
                when {
                    mode == SwitchMode.CUSTOMER ||
                            mode == SwitchMode.PENDING_SUPPLIER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    else -> applyDeeplinkTarget(null)
                }
            }
            // Sponsorship opens through openSettings, on the account tab of the current mode.
            AppTarget.APP_SPONSORSHIP -> openSettings(mode)
            else -> Unit
        }
    }

    /**
     * Counterpart of dispatchAppTarget for marketplace web paths. landingUrl is the full incoming
     * URL, used wherever the page itself is shown in a web view. The supplier web targets here
     * switch only CUSTOMER to SUPPLIER, while some app targets also switch PENDING_SUPPLIER.
     */
    private fun dispatchWebTarget(target: DeepLinkTargetWeb, mode: SwitchMode, landingUrl: String) {
        when (target.target) {
            WebTarget.WEB_ACCOUNT -> openAccountSimple(mode)
            WebTarget.WEB_ACCOUNT_EDIT -> openAccountPanel(mode)
            WebTarget.WEB_ACCOUNT_EDIT_CB -> openAccountWithDashboard(mode)
            // Picture edit opens the same profile edit panel as WEB_ACCOUNT_EDIT.
            WebTarget.WEB_ACCOUNT_EDIT_PICTURE -> openAccountPanel(mode)
            WebTarget.WEB_ACCOUNT_EDIT_PASSWORD -> openAccountWithRefresh(mode)
            WebTarget.WEB_ACCOUNT_EDIT_PHONE -> openAccountWithRedirect(mode)
            WebTarget.WEB_ACTIVITY -> openActivity(mode)
            WebTarget.WEB_DEMAND -> {
                when (val id = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> handleDemand(isDetail = false, demandId = id, mode = mode)
                }
            }
            WebTarget.WEB_DEMAND_PROPOSITION -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> {
                        when (val ref = target.params[target.target.secondKey]) {
                            null -> view?.openLanding()
                            else -> handleDemandProposition(
                                mode = mode,
                                demandId = demandId,
                                propositionRef = ref,
                                isPropositionId = target.target.secondKey == KEY_PROPOSITION_ID
                            )
                        }
                    }
                }
            }
            WebTarget.WEB_DEMAND_PROPOSITION_CHAT -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> {
                        when (val ref = target.params[target.target.secondKey]) {
                            null -> view?.openLanding()
                            else -> {
                                when (target.target.secondKey) {
                                    KEY_PROPOSITION_ID -> getDemandPropositionChatWithId(demandId, ref) { demand, proposition, isOwner, isPendingDemand ->
                                        onDemandPropositionLoaded(mode, demand, isOwner, isPendingDemand, proposition)
                                    }
                                    else -> getDemandPropositionChatWithRoomId(demandId, ref) { demand, proposition, isOwner, isPendingDemand ->
                                        onDemandPropositionLoaded(mode, demand, isOwner, isPendingDemand, proposition)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Loads data the same way as the chat target, but the result goes to
            // onDemandPropositionWithSupplierLoaded, which ends on the supplier's evaluations.
            WebTarget.WEB_DEMAND_PROPOSITION_RATINGS -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> {
                        when (val ref = target.params[target.target.secondKey]) {
                            null -> view?.openLanding()
                            else -> {
                                when (target.target.secondKey) {
                                    KEY_PROPOSITION_ID -> getDemandPropositionChatWithId(demandId, ref) { demand, proposition, isOwner, isPendingDemand ->
                                        onDemandPropositionWithSupplierLoaded(mode, demand, isOwner, isPendingDemand, proposition)
                                    }
                                    else -> getDemandPropositionChatWithRoomId(demandId, ref) { demand, proposition, isOwner, isPendingDemand ->
                                        onDemandPropositionWithSupplierLoaded(mode, demand, isOwner, isPendingDemand, proposition)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            WebTarget.WEB_DEMAND_WIZARD -> {
                when (val demandId = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> openNewDemandChat(mode, demandId)
                }
            }
            // The page is shown as it is, in a web view on the mode's main tab.
            WebTarget.WEB_EMAIL_CONFIRMATION -> openConversation(mode = mode, landingUrl = landingUrl)
            // Both parameters must be present. The firstKey value is only checked for presence;
            // the secondKey value is what handleFeedback loads as the demand id.
            WebTarget.WEB_FEEDBACK -> {
                when (target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> {
                        when (val id = target.params[target.target.secondKey]) {
                            null -> view?.openLanding()
                            else -> handleFeedback(id, landingUrl, mode)
                        }
                    }
                }
            }
            // Opens authentication and then the page in a web view whatever the mode, with no main
            // tab.
            WebTarget.WEB_FORGOT_PASSWORD -> {
                view?.openAuthentication()
                view?.openWebView(landingUrl, isChatWeb = true)
                applyDeeplinkTarget(null)
            }
            WebTarget.WEB_FORGOT_PASSWORD_EMAIL -> openConversation(mode = mode, landingUrl = landingUrl)
            // Opens the default tab of the current mode: ask for CUSTOMER, apply for SUPPLIER,
            // none otherwise.
            WebTarget.WEB_HOME -> {
                when (mode) {
                    SwitchMode.CUSTOMER,
                    -> view?.openMain(CUSTOMER_ASK)
                    SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_APPLY)
                    else -> Unit
                }
                applyDeeplinkTarget(null)
            }
            // Sends the user to landing and starts no pending intents.
            WebTarget.WEB_LOGIN -> view?.openLanding()
            WebTarget.WEB_PROFILE -> {
                when (val id = target.params[target.target.firstKey]) {
                    null -> view?.openLanding()
                    else -> openDefaultChat(id, mode)
                }
            }
            WebTarget.WEB_SPONSORSHIP -> openSettings(mode)
            // Each supplier web target below opens its supplier tab first and then applies the
            // same mode rule.
            WebTarget.WEB_SUPPLIER_ACCOUNT -> {
                view?.openMain(SUPPLIER_ACCOUNT)
                when (mode) {
                    // Only CUSTOMER switches to SUPPLIER here. PENDING_SUPPLIER keeps its mode.
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            WebTarget.WEB_SUPPLIER_CHAT -> {
                view?.openMain(SUPPLIER_CONVERSATION)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            WebTarget.WEB_SUPPLIER_DEMANDS_PRIVATE -> {
                view?.openMain(SUPPLIER_APPLY_PRIVATE)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            WebTarget.WEB_SUPPLIER_DEMANDS_PUBLIC -> {
                view?.openMain(SUPPLIER_APPLY_PUBLIC)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            WebTarget.WEB_SUPPLIER_OFFERS -> {
                view?.openMain(SUPPLIER_ACTIVITY)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            WebTarget.WEB_SUPPLIER_OFFERS_BOOKED -> {
                view?.openMain(SUPPLIER_ACTIVITY_BOOKED)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            WebTarget.WEB_SUPPLIER_OFFERS_PENDING -> {
                view?.openMain(SUPPLIER_ACTIVITY_PENDING)
                when (mode) {
                    SwitchMode.CUSTOMER -> {
                        view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, origin = ORIGIN)
                        applyDeeplinkTarget(SwitchMode.SUPPLIER)
                    }
                    SwitchMode.PENDING_SUPPLIER -> applyDeeplinkTarget(null)
                    else -> applyDeeplinkTarget(null)
                }
            }
            else -> Unit
        }
    }

    /**
     * Loads the demand and the profile, then picks tabs. Owners get the customer activity tab,
     * pending if the demand is open and booked otherwise, plus the demand dashboard. Non-owners
     * get a supplier tab chosen from isDetail and the demand's privacy or status.
     */
    private fun handleDemand(isDetail: Boolean, demandId: String, mode: SwitchMode) {
        getDemand(demandId) { isOwner, isPendingDemand, isPrivateDemand ->
            when (isOwner) {
                true -> {
                    when (isPendingDemand) {
                        true -> view?.openMain(CUSTOMER_ACTIVITY_PENDING)
                        else -> view?.openMain(CUSTOMER_ACTIVITY_BOOKED)
                    }
                    view?.openDemand(DemandAction.DASHBOARD, demandId, isUnreadMessage = false, origin = ORIGIN)
                    // Owners are switched to CUSTOMER only from SUPPLIER.
                    when (mode) {
                        SwitchMode.SUPPLIER -> {
                            view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                            applyDeeplinkTarget(SwitchMode.CUSTOMER)
                        }
                        else -> applyDeeplinkTarget(null)
                    }
                }
                else -> {
                    // isDetail is checked before isPendingDemand, so a detail link never opens an
                    // activity tab. Example: a non-owner opening the detail of a private demand
                    // lands on SUPPLIER_APPLY_PRIVATE. The same user on a non-detail link to a
                    // closed demand lands on SUPPLIER_ACTIVITY_BOOKED.
                    when {
                        isDetail && isPrivateDemand -> view?.openMain(SUPPLIER_APPLY_PRIVATE)
                        isDetail -> view?.openMain(SUPPLIER_APPLY_PUBLIC)
                        isPendingDemand -> view?.openMain(SUPPLIER_ACTIVITY_PENDING)
                        else -> view?.openMain(SUPPLIER_ACTIVITY_BOOKED)
                    }
                    when (mode) {
                        SwitchMode.CUSTOMER -> {
                            view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                            applyDeeplinkTarget(SwitchMode.SUPPLIER)
                        }
                        else -> applyDeeplinkTarget(null)
                    }
                }
            }
        }
    }

    /**
     * Loads the demand only to learn ownership; the feedback page itself is landingUrl shown in a
     * web view. Owners get customer activity and others supplier activity.
     */
    private fun handleFeedback(demandId: String, landingUrl: String, mode: SwitchMode) {
        getDemand(demandId) { isOwner, _, _ ->
            when (isOwner) {
                true -> view?.openMain(CUSTOMER_ACTIVITY)
                else -> view?.openMain(SUPPLIER_ACTIVITY)
            }
            view?.openWebView(landingUrl, isChatWeb = true)
            when {
                // Example: an owner in SUPPLIER mode is switched to CUSTOMER. A non-owner in
                // PENDING_SUPPLIER matches neither case and keeps its mode.
                isOwner && mode == SwitchMode.SUPPLIER -> {
                    view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                    applyDeeplinkTarget(SwitchMode.CUSTOMER)
                }
                !isOwner && mode == SwitchMode.CUSTOMER -> {
                    view?.openSwitcherConfirmation(SwitchMode.SUPPLIER, ORIGIN)
                    applyDeeplinkTarget(SwitchMode.SUPPLIER)
                }
                else -> applyDeeplinkTarget(null)
            }
        }
    }

    /**
     * Opens the customer wizard intro on the ask tab and passes isGuest through.
     */
    private fun openNewDemandChat(mode: SwitchMode, demandId: String) {
        view?.openMain(CUSTOMER_ASK)
        // A new random UUID is made on every call. Routing the same link again, for example after
        // onRestoreState, therefore gets a different chat id.
        val idChat = UUID.randomUUID().toString()
        view?.openWizardCustomerIntro(demandId, idChat, origin = ORIGIN, isGuest = isGuest)
        when {
            // Only SUPPLIER is switched to CUSTOMER; PENDING_SUPPLIER enters the wizard without a
            // switch.
            mode == SwitchMode.SUPPLIER -> {
                view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                applyDeeplinkTarget(SwitchMode.CUSTOMER)
            }
            else -> applyDeeplinkTarget(null)
        }
    }

    /**
     * Opens the account tab of the current mode, then sponsorship. A PENDING_SUPPLIER gets
     * sponsorship with no account tab.
     */
    private fun openSettings(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER -> view?.openMain(CUSTOMER_ACCOUNT)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
            else -> Unit
        }
        view?.openSponsorship(origin = ORIGIN)
        applyDeeplinkTarget(null)
    }

    /**
     * Shows landingUrl in a chat web view on the mode's default tab. It serves email confirmation,
     * the forgotten-password email, and web paths that match no WebTarget.
     */
    private fun openConversation(mode: SwitchMode, landingUrl: String) {
        when (mode) {
            SwitchMode.CUSTOMER -> view?.openMain(CUSTOMER_ASK)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_APPLY)
            else -> Unit
        }
        view?.openWebView(landingUrl, isChatWeb = true)
        applyDeeplinkTarget(null)
    }

    /**
     * Opens a profile by id on the DEFAULT main tab, and a SUPPLIER is switched to CUSTOMER.
     */
    private fun openDefaultChat(id: String, mode: SwitchMode) {
        view?.openMain(DEFAULT)
        view?.openProfile(id, ORIGIN)
        when {
            mode == SwitchMode.SUPPLIER -> {
                view?.openSwitcherConfirmation(SwitchMode.CUSTOMER, ORIGIN)
                applyDeeplinkTarget(SwitchMode.CUSTOMER)
            }
            else -> applyDeeplinkTarget(null)
        }
    }


    //endregion

    //region HANDLING Callback
    private interface HandleDeeplinkCallback {
        /**
         * Receives whether tracking identified the user as a supplier.
         */
        fun onSessionRefresh(isSupplier: Boolean)
    }

    /**
     * Entry for a link that arrives while attached. A new link replaces args through loadAppState;
     * a null link goes to landing.
     */
    override fun onDeepLink(args: Args?) {
        when (args) {
            null -> view?.openLanding()
            else -> loadAppState(args)
        }
    }

    /**
     * Collects attribution traits from the query string of landingUrl, sends them to analytics,
     * then tracks the link opening. Only non-empty query values are kept.
     */
    private fun handleDeeplinkTracking(landingUrl: String, callback: HandleDeeplinkCallback) {
        var sessionRefresh = false
        if (landingUrl.isNotEmpty()) {
            val uri = Uri.parse(landingUrl)
            val traits: MutableMap<String, String> = HashMap()
            // AFFILIATE
            if (uri != null) {
                val affiliate = uri.getQueryParameter("campaign")
                if (affiliate != null && affiliate.isNotEmpty()) {
                    traits["campaign"] = affiliate
                }

                val utmSource = uri.getQueryParameter("utm_source")
                if (utmSource != null && utmSource.isNotEmpty()) {
                    traits["utm_source"] = utmSource
                }
                val utmCampaign = uri.getQueryParameter("utm_campaign")
                if (utmCampaign != null && utmCampaign.isNotEmpty()) {
                    traits["utm_campaign"] = utmCampaign
                }
                val utmMedium = uri.getQueryParameter("utm_medium")
                if (utmMedium != null && utmMedium.isNotEmpty()) {
                    traits["utm_medium"] = utmMedium
                }
                val utmTerm = uri.getQueryParameter("utm_term")
                if (utmTerm != null && utmTerm.isNotEmpty()) {
                    traits["utm_term"] = utmTerm
                }

                val utmContent = uri.getQueryParameter("utm_content")
                if (utmContent != null && utmContent.isNotEmpty()) {
                    traits["utm_content"] = utmContent
                }

                // cdiscount affiliation
                val cmMmc = uri.getQueryParameter("cm_mmc")
                if (cmMmc != null && cmMmc.isNotEmpty()) {
                    traits["cm_mmc"] = cmMmc
                }

                val cid = uri.getQueryParameter("cid")
                if (cid != null && cid.isNotEmpty()) {
                    traits["cid"] = cid
                }
            }
            if (traits.isNotEmpty()) {
                // Exact, case-sensitive match on the campaign value. A match identifies the user
                // as a supplier and sets the flag the callback receives.
                if ("supplier" == traits["campaign"]) {
                    analyticsManager.identifySupplier()
                    sessionRefresh = true
                }
                // Affiliate parameters override the standard ones: cm_mmc replaces utm_campaign,
                // cid replaces utm_medium, and either one forces utm_source to a fixed value.
                // Example: ?utm_campaign=a&utm_source=b&cm_mmc=c sends utm_campaign=c and
                // cm_mmc=c, with utm_source set to that fixed value.
                var mapped = false
                if (traits.containsKey("cm_mmc")) {
                    traits["utm_campaign"] = traits["cm_mmc"]!!
                    mapped = true
                }
                if (traits.containsKey("cid")) {
                    traits["utm_medium"] = traits["cid"]!!
                    mapped = true
                }
                if (mapped) {
                    traits["utm_source"] = "cdiscount"
                }
                // Every remaining trait, including the raw cm_mmc and cid, is sent as its own
                // identify call.
                for ((key1, value) in traits) {
                    analyticsManager.identifyTrait(key1, value)
                }

                // The final utm_campaign, after any override, is set as the campaign name on the
                // Segment analytics context. It then goes with events sent afterwards, including
                // the track call below.
                val utmCampaign = traits["utm_campaign"]
                if (utmCampaign != null) {
                    val context = Analytics.with(analyticsManager.application).analyticsContext
                    val campaign = AnalyticsContext.Campaign()
                    campaign.putName(utmCampaign)
                    context.putCampaign(campaign)
                }
            }
            // AFFILIATE

            val traitsOrigin: MutableMap<String, String> = HashMap()
            // Only origin is copied from the query into the track properties. The attribution
            // traits above are not added to them.
            if (uri != null) {
                val origin = uri.getQueryParameter("origin")
                if (origin != null && origin.isNotEmpty()) {
                    traitsOrigin["origin"] = origin
                }
            }

            val application = analyticsManager.application
            val properties = Properties()
            if (landingUrl.isNotEmpty()) {
                properties["url"] = landingUrl
            }
            // TRAITS
            for ((key, value) in traitsOrigin) {
                properties[key] = value
            }
            // Sent once per call, with the full URL and, when present, origin.
            Analytics.with(application).track(UNIVERSAL_LINK_OPENED_FRONT, properties)
            // Reached only when landingUrl is non-empty. An empty URL sends nothing and never
            // calls the callback.
            callback.onSessionRefresh(sessionRefresh)
        }
    }
    //endregion

    //region API CALL
    private fun getDemand(demandId: String, onResult: (Boolean, Boolean, Boolean) -> Unit) {
        // zip runs both requests, and ownership compares the demand's customerId with the remote
        // profile's user id. A failure of either request sends the user to landing. showLoading is
        // requested when the subscription starts. onResult gets ownership, then isOpen as pending,
        // then isPrivate.
        disposableManager.add(
            Single.zip(
                stootRepository.getDemandById(demandId),
                userRepository.getRemoteProfile(false),
                BiFunction { demand: Demand, profile ->
                    DemandById(
                        isOwner = demand.customerId == profile.user.id,
                        isPendingDemand = demand.isOpen,
                        isPrivateDemand = demand.isPrivate()
                    )
                }
            ).executeSingle(
                onSubscribe = { view?.showLoading() },
                onError = { view?.openLanding() },
                onSuccess = { onResult(it.isOwner, it.isPendingDemand, it.isPrivateDemand) }
            )
        )
    }

    /**
     * With a proposition id, only the demand and profile are loaded, and the id is passed through
     * as given. With a room id, the proposition is also fetched by room id so that its id can be
     * used. Both paths end in onDemandPropositionIdLoaded.
     */
    private fun handleDemandProposition(mode: SwitchMode, demandId: String, propositionRef: String, isPropositionId: Boolean) {
        when {
            isPropositionId -> {
                disposableManager.add(
                    Single.zip(
                        stootRepository.getDemandById(demandId),
                        userRepository.getRemoteProfile(false),
                        BiFunction { demand: Demand, profile ->
                            Pair(demand, demand.customerId == profile.user.id)
                        }
                    ).executeSingle(
                        onSubscribe = { view?.showLoading() },
                        onError = { view?.openLanding() },
                        onSuccess = { (demand, isOwner) ->
                            onDemandPropositionIdLoaded(
                                mode = mode,
                                demand = demand,
                                isOwner = isOwner,
                                isPendingDemand = demand.isOpen,
                                propositionId = propositionRef
                            )
                        }
                    )
                )
            }
            else -> {
                // Function3 combines three requests, and any single failure fails the whole zip
                // and leads to landing.
                disposableManager.add(
                    Single.zip(
                        stootRepository.getDemandById(demandId),
                        stootRepository.getPropositionByRoomId(propositionRef),
                        userRepository.getRemoteProfile(false),
                        Function3 { demand: Demand, proposition: PropositionDetail, profile ->
                            DemandPropositionByRoomId(demand, proposition.id, demand.customerId == profile.user.id)
                        }
                    ).executeSingle(
                        onSubscribe = { view?.showLoading() },
                        onError = { view?.openLanding() },
                        onSuccess = {
                            onDemandPropositionIdLoaded(
                                mode = mode,
                                demand = it.demand,
                                isOwner = it.isOwner,
                                isPendingDemand = it.demand.isOpen,
                                propositionId = it.propositionId
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * Loads the demand, the proposition by id and the profile. It then hands onResult the demand,
     * the full proposition, ownership and demand.isOpen, in that order.
     */
    private fun getDemandPropositionChatWithId(
        demandId: String,
        propositionId: String,
        onResult: (Demand, PropositionDetail, Boolean, Boolean) -> Unit
    ) {
        disposableManager.add(
            Single.zip(
                stootRepository.getDemandById(demandId),
                stootRepository.getPropositionById(propositionId),
                userRepository.getRemoteProfile(false),
                Function3 { demand: Demand, proposition: PropositionDetail, profile ->
                    DemandPropositionChat(demand, proposition, demand.customerId == profile.user.id)
                }
            ).executeSingle(
                onSubscribe = {
                    view?.showLoading()
                },
                onError = {
                    view?.openLanding()
                },
                onSuccess = { onResult(it.demand, it.proposition, it.isOwner, it.demand.isOpen) }
            )
        )
    }

    /**
     * Same as getDemandPropositionChatWithId, except the proposition is looked up by room id.
     */
    private fun getDemandPropositionChatWithRoomId(
        demandId: String,
        propositionRef: String,
        onResult: (Demand, PropositionDetail, Boolean, Boolean) -> Unit
    ) {
        disposableManager.add(
            Single.zip(
                stootRepository.getDemandById(demandId),
                stootRepository.getPropositionByRoomId(propositionRef),
                userRepository.getRemoteProfile(false),
                Function3 { demand: Demand, proposition: PropositionDetail, profile ->
                    DemandPropositionChat(demand, proposition, demand.customerId == profile.user.id)
                }
            ).executeSingle(
                onSubscribe = {
                    view?.showLoading()
                },
                onError = {
                    view?.openLanding()
                },
                onSuccess = { onResult(it.demand, it.proposition, it.isOwner, it.demand.isOpen) }
            )
        )
    }

    /**
     * Opens the activity tab of the current mode. Other modes open no tab but still start pending
     * intents.
     */
    private fun openActivity(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER,
            -> view?.openMain(CUSTOMER_ACTIVITY)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACTIVITY)
            else -> {
                // Do nothing
            }
        }
        applyDeeplinkTarget(null)
    }

    /**
     * Opens the account tab of the current mode only.
     */
    private fun openAccountSimple(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER -> view?.openMain(CUSTOMER_ACCOUNT)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
            else -> Unit
        }
        applyDeeplinkTarget(null)
    }

    /**
     * Opens the account tab, then profile edit.
     */
    private fun openAccountPanel(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER,
            -> view?.openMain(CUSTOMER_ACCOUNT)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
            else -> Unit
        }
        view?.openProfileEdit()
        applyDeeplinkTarget(null)
    }

    /**
     * The phone screen learns its side through isAsker. For any other mode neither the tab nor the
     * phone screen opens, but pending intents still start.
     */
    private fun openAccountWithRedirect(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER -> {
                view?.openMain(CUSTOMER_ACCOUNT)
                view?.openPhoneNumber(isAsker = true, origin = ORIGIN)
            }
            SwitchMode.SUPPLIER -> {
                view?.openMain(SUPPLIER_ACCOUNT)
                view?.openPhoneNumber(isAsker = false, origin = ORIGIN)
            }
            else -> {
                // Do nothing
            }
        }
        applyDeeplinkTarget(null)
    }

    /**
     * Opens the account tab, then the credential screen.
     */
    private fun openAccountWithRefresh(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER,
            -> view?.openMain(CUSTOMER_ACCOUNT)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
            else -> Unit
        }
        view?.openCredential()
        applyDeeplinkTarget(null)
    }

    /**
     * Opens the account tab, settings and then the credit card screen, in that order.
     */
    private fun openAccountWithDashboard(mode: SwitchMode) {
        when (mode) {
            SwitchMode.CUSTOMER,
            -> view?.openMain(CUSTOMER_ACCOUNT)
            SwitchMode.SUPPLIER -> view?.openMain(SUPPLIER_ACCOUNT)
            else -> Unit
        }
        view?.openSettings()
        view?.openCreditCard(origin = ORIGIN)
        applyDeeplinkTarget(null)
    }
    //endregion

    // region DTO
    data class DemandById(
        val isOwner: Boolean,
        val isPendingDemand: Boolean,
        val isPrivateDemand: Boolean
    )

    /**
     * Carries the full proposition, because the chat and ratings screens use more than its id.
     */
    data class DemandPropositionChat(
        val demand: Demand,
        val proposition: PropositionDetail,
        val isOwner: Boolean
    )

    /**
     * Keeps only the proposition id, which is all onDemandPropositionIdLoaded takes.
     */
    data class DemandPropositionByRoomId(
        val demand: Demand,
        val propositionId: String,
        val isOwner: Boolean
    )

    // endregion

    private companion object {
        /**
         * Passed as origin to the screen and switch-tracking calls made from this class.
         */
        const val ORIGIN = "deeplink"
        /**
         * Compared with a target's secondKey to tell a proposition id from a room id.
         */
        const val KEY_PROPOSITION_ID = "proposition_id"
        /**
         * Event name for the track call in handleDeeplinkTracking.
         */
        const val UNIVERSAL_LINK_OPENED_FRONT = "universal_link_opened_front"
    }
}
