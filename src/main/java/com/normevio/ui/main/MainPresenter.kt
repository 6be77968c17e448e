/*
 * Drives the main screen's bottom menu: it builds the menu list, picks the opening tab and reacts
 * to bus events. Which menu is built depends on the account and on the stored switch mode.
 * onSubscribe or onRestoreState calls initialize, which registers the bus handler and reads the
 * switch mode asynchronously to fill menuItems and show a tab. handleArgs routes later actions
 * through updateView, and either path may call switchMode to persist the other mode when the
 * action belongs to the other side. menuItems is one shared list that every menu build refills and
 * selectTab turns into tab positions. onAttach must come before subscribing because all view calls
 * are null-guarded.
 */
package com.normevio.ui.main

import android.os.Bundle
import com.normevio.R
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.push.Target
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.NotificationCountEvent
import com.normevio.module.bus.NotificationEnabledEvent
import com.normevio.module.bus.NotificationReadEvent
import com.normevio.module.bus.RefreshApplyPrivateTabEvent
import com.normevio.module.bus.RefreshApplyPublicTabEvent
import com.normevio.module.bus.RefreshApplyTabEvent
import com.normevio.module.bus.SelectMainTabApplyEvent
import com.normevio.module.bus.SelectTabActivityBookedEvent
import com.normevio.module.bus.SelectTabActivityPendingEvent
import com.normevio.module.bus.SelectTabApplyPrivateEvent
import com.normevio.module.bus.SelectTabApplyPublicEvent
import com.normevio.module.bus.SwitchedToCustomerEvent
import com.normevio.module.bus.SwitchedToSupplierEvent
import com.normevio.module.bus.UnreadMessageCountEvent
import com.normevio.module.bus.UnreadOpenEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.main.model.MenuItem
import com.normevio.ui.main.model.StateArgs
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import helpers.BusRefresher

class MainPresenter(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager,
) : MainContract.Presenter {

    /**
     * Every call goes through ?., so calls before onAttach or after onUnSubscribe do nothing.
     */
    private var view: MainContract.View? = null
    /**
     * Written only by selectTab; onMenuSelected reads it to choose back navigation, and getState
     * saves it.
     */
    private var currentType: MenuItem.Type? = null
    /**
     * Set from saved state in onRestoreState; when non-null, initialize uses it instead of the tab
     * derived from the action.
     */
    private var restoredType: MenuItem.Type? = null
    /**
     * Written only by switchMode, so getState carries the action that triggered a mode switch.
     */
    private var action: MainAction? = null
    /**
     * Set by NotificationCountEvent and decremented once per NotificationReadEvent, with no lower
     * bound.
     */
    private var notificationCount = 0
    /**
     * Replaced by UnreadMessageCountEvent and reduced by UnreadOpenEvent; it decides how the
     * conversation item is marked.
     */
    private var unreadMessageCount = 0
    /**
     * Each menu build clears and refills this same instance, and selectTab turns a tab type into
     * its index here.
     */
    private val menuItems = mutableListOf<MenuItem>()
    /**
     * True for SUPPLIER and also PENDING_SUPPLIER, even though the pending mode shows the customer
     * menu; handlePushTarget reads it.
     */
    private var supplierMode = false

    override fun onSubscribe(args: BaseArgs?) {
        // Args that are null or not StateArgs.Args give a null action, so initialize falls back to
        // the default tab for the mode.
        initialize((args as? StateArgs.Args)?.action)
    }

    override fun getState(): BaseState = StateArgs.State(currentType, action)

    /**
     * When state is not a StateArgs.State, restoredType is left unchanged and initialize runs with
     * no action.
     */
    override fun onRestoreState(state: BaseState?) {
        val action = if (state is StateArgs.State) {
            restoredType = state.currentItem
            state.action
        } else null
        initialize(action)
    }

    override fun handleArgs(args: BaseArgs?) {
        // Menus and the bus handler are not rebuilt here; only the tab and its sub-tabs react to
        // the new action.
        if (args is StateArgs.Args) {
            updateView(args.action)
        }
    }

    override fun onAttach(view: MainContract.View) {
        this.view = view
    }

    override fun onUnSubscribe() {
        // Disposing first drops pending switch-mode callbacks before the bus goes quiet and the
        // view reference is cleared.
        disposableManager.clear()
        busManager.unregister()
        view = null
    }

    private fun initialize(action: MainAction?) {
        // The handler is registered on every initialize call and removed only by onUnSubscribe.
        busManager.register {
            when (it) {
                is NotificationEnabledEvent -> view?.showBadge(R.string.notification_activation_apply_enabled)
                is NotificationCountEvent -> notificationCount = it.count
                is NotificationReadEvent -> notificationCount--

                is SelectMainTabApplyEvent -> {
                    // The tab is chosen from the mode once the read finishes, while the sub-tab
                    // events below are posted at once without waiting.
                    disposableManager.addDisposable(userRepository.getSwitchMode().executeSingle {
                        when (it) {
                            SwitchMode.CUSTOMER,
                            SwitchMode.PENDING_SUPPLIER,
                            -> view?.showMenuItem(MenuItem.Type.CUSTOMER_ASK)

                            SwitchMode.SUPPLIER -> view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
                        }
                    })

                    // publicTab wins when both flags are set; with neither set, no sub-tab event
                    // is posted.
                    if (it.publicTab) {
                        busManager.post(SelectTabApplyPublicEvent())
                    } else if (it.privateTab) {
                        busManager.post(SelectTabApplyPrivateEvent())
                    }
                }

                is SwitchedToCustomerEvent -> view?.showCustomerMode()
                is SwitchedToSupplierEvent -> view?.showLogoutDialog()
                is UnreadMessageCountEvent -> {
                    unreadMessageCount = it.count
                    updateConversationBadge()
                }
                is UnreadOpenEvent -> {
                    // The subtraction can push the count below zero; updateConversationBadge
                    // treats any value of 0 or less as no unread messages.
                    unreadMessageCount += -it.count
                    updateConversationBadge()
                }
            }
        }

        // In this branch the menu is a fixed list, the action is ignored, no switch-mode read
        // happens and no version dialog is checked.
        if (userRepository.isSupplierAccount()) {
            // menuItems is refilled only while a view is attached; otherwise it keeps whatever it
            // held before.
            view?.also {
                menuItems.clear()
                menuItems.add(MenuItem(MenuItem.Type.GUEST_ASK))
                menuItems.add(MenuItem(MenuItem.Type.GUEST_ACTIVITY))
                menuItems.add(MenuItem(MenuItem.Type.GUEST_AROUND_ME))
                menuItems.add(MenuItem(MenuItem.Type.GUEST_ACCOUNT))
                it.setMenuItems(menuItems)
            }
            view?.setMenuGuest()
        } else {
            // For example, CUSTOMER_ACTIVITY_BOOKED gives (true, false) and SUPPLIER_APPLY_PRIVATE
            // gives (false, true).
            val activityBooked = action == MainAction.CUSTOMER_ACTIVITY_BOOKED ||
                action == MainAction.SUPPLIER_ACTIVITY_BOOKED
            val applyPrivate = action == MainAction.SUPPLIER_APPLY_PRIVATE

            view?.setMenuEnabled(activityBooked, applyPrivate)
            disposableManager.addDisposable(userRepository.getSwitchMode().executeSingle {
                when (it) {
                    SwitchMode.CUSTOMER -> {
                        // The action only targets the supplier side: switch modes first.
                        if (action?.isSupplierTarget == true && action.isCustomerTarget.not()) {
                            switchMode(SwitchMode.SUPPLIER, action)
                            // Returning here skips the tab selection below, so no tab is shown
                            // until the switched mode takes effect.
                            return@executeSingle
                        }

                        // buildCustomerMenu refills the shared list and hands back that same
                        // instance.
                        view?.updateMenuItems(buildCustomerMenu(this))
                        supplierMode = false
                    }
                    SwitchMode.SUPPLIER -> {
                        // The action only targets the customer side: switch modes first.
                        if (action?.isCustomerTarget == true && action.isSupplierTarget.not()) {
                            switchMode(SwitchMode.CUSTOMER, action)
                            return@executeSingle
                        }

                        view?.also {
                            menuItems.clear()
                            menuItems.add(MenuItem(MenuItem.Type.SUPPLIER_APPLY))
                            menuItems.add(MenuItem(MenuItem.Type.SUPPLIER_CONVERSATION))
                            menuItems.add(MenuItem(MenuItem.Type.SUPPLIER_ACTIVITY))
                            menuItems.add(MenuItem(MenuItem.Type.SUPPLIER_ACCOUNT))
                            menuItems.add(MenuItem(MenuItem.Type.SUPPLIER_DASHBOARD))
                            it.updateMenuItems(menuItems)
                        }

                        supplierMode = true
                    }
                    SwitchMode.PENDING_SUPPLIER -> {
                        // Shows the customer menu, but supplierMode is set to true, so message
                        // push targets are still filtered.
                        view?.showSwitcherIntro("home")
                        view?.updateMenuItems(buildCustomerMenu(this))
                        supplierMode = true
                    }
                }

                // For example, in SUPPLIER mode, SUPPLIER_ACTIVITY_BOOKED maps to
                // SUPPLIER_ACTIVITY and a null action to SUPPLIER_APPLY; a restored type overrides
                // both.
                val type = restoredType ?: when (it) {
                    SwitchMode.CUSTOMER,
                    SwitchMode.PENDING_SUPPLIER,
                    -> when (action) {
                        MainAction.CUSTOMER_ACTIVITY,
                        MainAction.CUSTOMER_ACTIVITY_BOOKED,
                        MainAction.CUSTOMER_ACTIVITY_PENDING,
                        -> MenuItem.Type.CUSTOMER_ACTIVITY
                        MainAction.CUSTOMER_ACCOUNT -> MenuItem.Type.CUSTOMER_ACCOUNT
                        else -> MenuItem.Type.CUSTOMER_ASK
                    }

                    SwitchMode.SUPPLIER -> when (action) {
                        MainAction.SUPPLIER_ACTIVITY,
                        MainAction.SUPPLIER_ACTIVITY_BOOKED,
                        MainAction.SUPPLIER_ACTIVITY_PENDING,
                        -> MenuItem.Type.SUPPLIER_ACTIVITY
                        MainAction.SUPPLIER_ACCOUNT -> MenuItem.Type.SUPPLIER_ACCOUNT
                        MainAction.SUPPLIER_CONVERSATION -> MenuItem.Type.SUPPLIER_CONVERSATION
                        MainAction.SUPPLIER_DASHBOARD -> MenuItem.Type.SUPPLIER_DASHBOARD
                        else -> MenuItem.Type.SUPPLIER_APPLY
                    }
                }
                view?.showMenuItem(type)
            })

            // The dialog is marked dismissed as soon as it is shown, not when the user closes it.
            if (configRepository.isSupportedVersionPending()) {
                configRepository.getVersionDialog()?.also { version ->
                    view?.showVersionDialog(version)
                    configRepository.markDialogDismissed()
                }
            }
        }
    }

    /**
     * Returns the refilled shared list, so the view receives the same object that selectTab later
     * searches.
     */
    private fun buildCustomerMenu(presenter: MainPresenter) = presenter.menuItems.apply {
        clear()
        add(MenuItem(MenuItem.Type.CUSTOMER_ASK))
        add(MenuItem(MenuItem.Type.CUSTOMER_ACTIVITY))
        add(MenuItem(MenuItem.Type.CUSTOMER_ACCOUNT))
    }

    /**
     * Either shows the tab the action names and posts the matching sub-tab and refresh events, or
     * switches mode when the action belongs to the other side. Actions on the right side that are
     * not listed fall to else and do nothing.
     */
    private fun updateView(action: MainAction) {
        disposableManager.add(userRepository.getSwitchMode().executeSingle {
            when (it) {
                SwitchMode.CUSTOMER,
                SwitchMode.PENDING_SUPPLIER,
                -> if (action.isCustomerTarget) {
                    when (action) {
                        MainAction.CUSTOMER_ASK -> view?.showMenuItem(MenuItem.Type.CUSTOMER_ASK)
                        MainAction.CUSTOMER_ACTIVITY -> {
                            view?.showMenuItem(MenuItem.Type.CUSTOMER_ACTIVITY)
                            BusRefresher.refreshActivity(busManager)
                        }
                        MainAction.CUSTOMER_ACTIVITY_BOOKED -> {
                            view?.showMenuItem(MenuItem.Type.CUSTOMER_ACTIVITY)
                            // The sub-tab selection is posted before the refresh, so the refresh
                            // happens after the sub-tab has been selected.
                            busManager.post(SelectTabActivityBookedEvent())
                            BusRefresher.refreshActivity(busManager)
                        }
                        MainAction.CUSTOMER_ACTIVITY_PENDING -> {
                            view?.showMenuItem(MenuItem.Type.CUSTOMER_ACTIVITY)
                            busManager.post(SelectTabActivityPendingEvent())
                            BusRefresher.refreshActivity(busManager)
                        }
                        MainAction.CUSTOMER_ACCOUNT -> view?.showMenuItem(MenuItem.Type.CUSTOMER_ACCOUNT)
                        else -> Unit
                    }
                } else {
                    switchMode(SwitchMode.SUPPLIER, action)
                }
                SwitchMode.SUPPLIER -> if (action.isSupplierTarget) {
                    when (action) {
                        MainAction.SUPPLIER_APPLY -> {
                            view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
                            // A plain apply action refreshes the apply tab without choosing a
                            // public or private sub-tab.
                            busManager.post(RefreshApplyTabEvent())
                        }
                        MainAction.SUPPLIER_APPLY_PRIVATE -> {
                            view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
                            busManager.post(SelectTabApplyPrivateEvent())
                            busManager.post(RefreshApplyPrivateTabEvent())
                        }
                        MainAction.SUPPLIER_APPLY_PUBLIC -> {
                            view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
                            busManager.post(SelectTabApplyPublicEvent())
                            busManager.post(RefreshApplyPublicTabEvent())
                        }
                        MainAction.SUPPLIER_ACTIVITY -> {
                            view?.showMenuItem(MenuItem.Type.SUPPLIER_ACTIVITY)
                            BusRefresher.refreshActivity(busManager)
                            // Besides the activity refresh, this also refreshes the private apply
                            // tab.
                            busManager.post(RefreshApplyPrivateTabEvent())
                        }
                        MainAction.SUPPLIER_ACTIVITY_BOOKED -> {
                            view?.showMenuItem(MenuItem.Type.SUPPLIER_ACTIVITY)
                            busManager.post(SelectTabActivityBookedEvent())
                            BusRefresher.refreshActivity(busManager)
                        }
                        MainAction.SUPPLIER_ACTIVITY_PENDING -> {
                            view?.showMenuItem(MenuItem.Type.SUPPLIER_ACTIVITY)
                            busManager.post(SelectTabActivityPendingEvent())
                            BusRefresher.refreshActivity(busManager)
                        }
                        MainAction.SUPPLIER_ACCOUNT -> view?.showMenuItem(MenuItem.Type.SUPPLIER_ACCOUNT)
                        MainAction.SUPPLIER_CONVERSATION -> view?.showMenuItem(MenuItem.Type.SUPPLIER_CONVERSATION)
                        MainAction.SUPPLIER_DASHBOARD -> view?.showMenuItem(MenuItem.Type.SUPPLIER_DASHBOARD)
                        else -> Unit
                    }
                } else {
                    switchMode(SwitchMode.CUSTOMER, action)
                }
            }
        })
    }

    /**
     * Acts only when the current menu holds a conversation item, which only the supplier menu
     * adds. A count above zero calls selectMenuItem; otherwise the item is highlighted.
     */
    private fun updateConversationBadge() {
        MenuItem.Type.SUPPLIER_CONVERSATION
            .takeIf { menuItems.contains(MenuItem(it)) }
            ?.also {
                if (unreadMessageCount > 0) {
                    view?.selectMenuItem(it)
                } else {
                    view?.highlightMenuItem(it)
                }
            }
    }

    /**
     * Account, activity and conversation tabs fall back to their mode's first tab, and the first
     * tabs close the screen. The dashboard re-shows itself, while guest types and a null current
     * tab do nothing.
     */
    override fun onMenuSelected() {
        when (currentType) {
            MenuItem.Type.CUSTOMER_ACCOUNT -> view?.showMenuItem(MenuItem.Type.CUSTOMER_ASK)
            MenuItem.Type.CUSTOMER_ACTIVITY -> view?.showMenuItem(MenuItem.Type.CUSTOMER_ASK)
            MenuItem.Type.CUSTOMER_ASK -> view?.closeScreen()
            MenuItem.Type.SUPPLIER_ACCOUNT -> view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
            MenuItem.Type.SUPPLIER_ACTIVITY -> view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
            MenuItem.Type.SUPPLIER_APPLY -> view?.closeScreen()
            MenuItem.Type.SUPPLIER_CONVERSATION -> view?.showMenuItem(MenuItem.Type.SUPPLIER_APPLY)
            MenuItem.Type.SUPPLIER_DASHBOARD -> view?.showMenuItem(MenuItem.Type.SUPPLIER_DASHBOARD)
            else -> Unit
        }
    }

    /**
     * In supplier or pending-supplier mode, only targets whose type is "message" are dropped; a
     * null target still reaches openPushTarget.
     */
    override fun handlePushTarget(bundle: Bundle?, target: Target?) {
        if (supplierMode) {
            if (target?.type != "message") {
                view?.openPushTarget(bundle, target)
            }
        } else {
            view?.openPushTarget(bundle, target)
        }
    }

    /**
     * Each method like this one selects a fixed tab type and reports it with a fixed screen name
     * through selectTab.
     */
    override fun onBackPressed() = selectTab(MenuItem.Type.SUPPLIER_ACTIVITY, "activity")

    /**
     * Callers here pass only CUSTOMER or SUPPLIER. The action is stored before the write so that
     * getState keeps it if the screen is recreated while the mode changes. Analytics and the view
     * update run only after the write completes.
     */
    private fun switchMode(mode: SwitchMode, action: MainAction) {
        this.action = action
        disposableManager.addDisposable(userRepository.setSwitchMode(mode).executeCompletable {
            when (mode) {
                SwitchMode.CUSTOMER,
                SwitchMode.PENDING_SUPPLIER,
                -> {
                    analyticsManager.trackSwitchToAskerMode("deeplink")
                    view?.showCustomerMode()
                }

                SwitchMode.SUPPLIER -> {
                    analyticsManager.trackSwitchToSupplierMode("deeplink")
                    view?.showLogoutDialog()
                }
            }
        })
    }

    /**
     * Repeated calls for the current tab are ignored, so the screen is tracked once per change.
     */
    private fun selectTab(type: MenuItem.Type, screen: String) {
        if (currentType != type) {
            analyticsManager.trackScreenDisplayed(screen, null)
            // For example, with the customer menu [ASK, ACTIVITY, ACCOUNT], onResume selects index
            // 1.
            view?.setSelectedTab(menuItems.indexOf(MenuItem(type)))
            currentType = type
        }
    }

    override fun checkVersion() = selectTab(MenuItem.Type.SUPPLIER_ACCOUNT, "account")

    override fun closeDrawer() = selectTab(MenuItem.Type.SUPPLIER_DASHBOARD, "supplier_dashboard")

    // Tab selection methods

    override fun hideMenu() = selectTab(MenuItem.Type.GUEST_ASK, "home")

    override fun loadMenu() = selectTab(MenuItem.Type.GUEST_ACCOUNT, "account")

    override fun onLogout() = selectTab(MenuItem.Type.SUPPLIER_CONVERSATION, "conversations")

    /**
     * The position comes from whichever menu was last built into menuItems, so one type can land
     * on different indices in different modes.
     */
    override fun onResume() = selectTab(MenuItem.Type.CUSTOMER_ACTIVITY, "activity")

    override fun onRetry() = selectTab(MenuItem.Type.CUSTOMER_ACCOUNT, "account")

    override fun openCart() = selectTab(MenuItem.Type.SUPPLIER_APPLY, "apply")

    override fun refreshUser() = selectTab(MenuItem.Type.GUEST_ACTIVITY, "activity")

    override fun showHome() = selectTab(MenuItem.Type.GUEST_AROUND_ME, "around_me")

    override fun showSettings() = selectTab(MenuItem.Type.CUSTOMER_ASK, "home")
}
