/*
 * Drives a fragment that shows demands in three lists: open (pending), booked (accepted) and
 * refused. refreshDemands fetches the client's demands, guarded by a loading flag, and hands them
 * to distributeDemands, which refills the three lists, sets tab titles and badges, posts a
 * notification count on the fragment's bus and pushes the lists into the tab adapters. openDemand
 * and markConversationRead reset per-demand notification counts in place, and the latter
 * redistributes everything. Apply info cached by onApplyInfoReceived is later read by
 * onPaymentRequired to pick a flow. Every view access casts the view to ActivityFragment.
 */
package com.normevio.ui.activity.connected

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.normevio.R
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.module.bus.NotificationCountEvent
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.ui.archive.ArchiveActivity
import com.normevio.ui.contacts.ContactsActivity
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsCall
import com.normevio.views.atoms.NotifiedTabView
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base.BaseFragment
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base2.Error

class ActivityPresenterImpl(
    view: ActivityView,
    private val userRepository: UserRepository,
    private val otherRepository: OtherRepository,
    private val configRepository: ConfigRepository
) : BasePresenterViewImpl<ActivityView>(view), ActivityPresenter {

    /**
     * Holds the subscriptions started by loadData, onDemandUpdated and onApplyInfoReceived, and is
     * emptied by dispose; it is assigned in the init block at the end of the class.
     */
    private var disposables: DisposableManager
    /**
     * Stays null until onApplyInfoReceived succeeds; while null, onPaymentRequired reads every
     * requirement as false and starts nothing.
     */
    private var applyInfo: ApplyInfo? = null

    /**
     * The three lists are refilled in place by distributeDemands and returned as the same
     * instances by the getters, so holders of a returned list see later refills.
     */
    private val refusedDemandList = java.util.ArrayList<Demand>()
    private val openDemands = java.util.ArrayList<Demand>()
    private val acceptedDemands = java.util.ArrayList<Demand>()

    /**
     * Set asynchronously from the remote profile during each distribution, so isBannerVisible can
     * lag behind the newest demands.
     */
    private var leadSubscription = false
    /**
     * Stops refreshDemands from starting a second request while one is pending; both callbacks
     * reset it.
     */
    private var loading = false

    override fun loadData() {
        // On success the toolbar title follows the switch mode; requireView throws if the
        // fragment's view is gone by the time the result arrives.
        disposables.addDisposable(
            userRepository.getSwitchMode().executeSingle(onSuccess = { switchMode: SwitchMode ->
                val titleResId: Int = if (switchMode == SwitchMode.SUPPLIER) {
                    R.string.main_tab_activity_supplier
                } else {
                    R.string.main_tab_activity_customer
                }
                val fragment: ActivityFragment = view as ActivityFragment
                val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
                toolbar.title = fragment.getString(titleResId)
            })
        )
    }

    /**
     * Merges the three lists, resets the count of every demand whose id matches (a null demandId
     * matches only null ids), then redistributes; the redistribution also redoes badges, the bus
     * post and the profile fetch.
     */
    override fun markConversationRead(demandId: String?, propositionId: String?) {
        val combined = mutableListOf<Demand>()
        val sources = listOf(this.openDemands, this.acceptedDemands, this.refusedDemandList)
        for (list in sources) {
            for (d in list) {
                if (d.id == demandId) {
                    d.resetNotificationsCount()
                }
                // Deduplication is by identity, so one object held in two lists is kept once,
                // while two distinct but equal objects are both kept.
                if (combined.none { it === d }) {
                    combined.add(d)
                }
            }
        }
        this.distributeDemands(combined)
    }

    override fun isBannerVisible(): Boolean =
        this.leadSubscription

    override fun hasHistory(): Boolean {
        return !this.refusedDemandList.isEmpty()
    }

    override fun getPendingDemands(): ArrayList<Demand> =
        this.openDemands

    override fun getBookedDemands(): ArrayList<Demand> =
        this.acceptedDemands

    override fun getRefusedDemands(): ArrayList<Demand> =
        this.refusedDemandList

    override fun loadDemands() {
        // The first lambda shows loading, the second hides it and reports through handleError, and
        // the third hides it and passes the returned value to UtilsCall.dial.
        otherRepository.callCS().executeSingle(
            { (view as ActivityFragment).setLoading(true) },
            {
                (view as ActivityFragment).setLoading(false)
                handleError(Error(it))
            },
            {
                (view as ActivityFragment).setLoading(false)
                val context = (view as ActivityFragment).context
                // A detached fragment has no context, and then nothing is dialed.
                if (context != null) {
                    UtilsCall.dial(context, it)
                }
            }
        )
    }

    /**
     * Tab 0 gets a badge when any open demand has a positive count; a missing view or tab skips
     * the update, and the cast requires a NotifiedTabView as the tab's custom view.
     */
    private fun updateOpenTabBadge() {
        val hasNotifications = this.openDemands.any { it.notificationsCount > 0 }
        val fragment: ActivityFragment = view as ActivityFragment
        val tabLayout = fragment.view?.findViewById<TabLayout>(R.id.tabLyt)
        if (tabLayout != null) {
            val tab = tabLayout.getTabAt(0)
            if (tab != null) {
                (tab.customView as NotifiedTabView).setNotified(hasNotifications)
            }
        }
    }

    /**
     * Same as updateOpenTabBadge, but for the accepted list and tab 1.
     */
    private fun updateAcceptedTabBadge() {
        val hasNotifications = this.acceptedDemands.any { it.notificationsCount > 0 }
        val fragment: ActivityFragment = view as ActivityFragment
        val tabLayout = fragment.view?.findViewById<TabLayout>(R.id.tabLyt)
        if (tabLayout != null) {
            val tab = tabLayout.getTabAt(1)
            if (tab != null) {
                (tab.customView as NotifiedTabView).setNotified(hasNotifications)
            }
        }
    }

    /**
     * Searches open demands first, then accepted ones; refused demands and unknown ids change
     * nothing, and a badge is refreshed only when a count was actually above zero.
     */
    override fun openDemand(demandId: String) {
        var d = this.openDemands.firstOrNull { it.id == demandId }
        if (d != null) {
            if (d.notificationsCount > 0) {
                d.resetNotificationsCount()
                updateOpenTabBadge()
            }
        } else {
            d = this.acceptedDemands.firstOrNull { it.id == demandId }
            if (d != null && d.notificationsCount > 0) {
                d.resetNotificationsCount()
                updateAcceptedTabBadge()
            }
        }
    }

    // Splits the demands into refused, open and booked lists and refreshes the tabs
    private fun distributeDemands(supplierDemands: List<Demand>) {
        // Each filter reads the flags on its own, so a demand flagged both refused and accepted
        // lands in the refused and booked lists, while open takes only demands with neither flag.
        this.refusedDemandList.clear()
        this.refusedDemandList.addAll(supplierDemands.filter { it.hasSupplierPropositionRefused })
        this.openDemands.clear()
        this.openDemands.addAll(
            supplierDemands.filter {
                !it.hasSupplierPropositionRefused && !it.hasSupplierPropositionAccepted
            }
        )
        this.updateOpenTabBadge()
        this.acceptedDemands.clear()
        this.acceptedDemands.addAll(
            supplierDemands.filter { it.hasSupplierPropositionAccepted }
        )
        // With 3 booked demands the tab reads the booked label followed by the formatted count
        // string; with 0 only the label is shown.
        val bookedCount: Int = this.acceptedDemands.size
        val fragment: ActivityFragment = view as ActivityFragment
        val tabLayout = fragment.view?.findViewById<TabLayout>(R.id.tabLyt)
        if (tabLayout != null) {
            val tab = tabLayout.getTabAt(1)
            val title = StringBuilder(fragment.getString(R.string.activity_tab_booked))
            if (bookedCount > 0) {
                title.append(fragment.getString(R.string.activity_tab_booked_count, bookedCount))
            }
            if (tab != null) {
                (tab.customView as NotifiedTabView).setText(title.toString())
            }
        }
        this.updateAcceptedTabBadge()
        // Jumps to the booked tab when booked demands exist but nothing is open.
        if (this.acceptedDemands.isNotEmpty() && this.openDemands.isEmpty()) {
            fragment.selectBookedTab()
        }

        // Refused demands are left out of the count: an open one with notifications, a booked one
        // with notifications, a refused one with notifications and a silent open one give 2.
        val notificationsNumber = supplierDemands.count { it.notificationsCount > 0 && !it.hasSupplierPropositionRefused }
        fragment.bus.post(NotificationCountEvent(notificationsNumber))

        // This subscription is not added to disposables, and leadSubscription is updated only when
        // it completes, after this method has returned.
        userRepository.getRemoteProfile(false).executeSingle(onSuccess = {
            this.leadSubscription = (it.subscriptionPlan?.subscriptionType == SubscriptionPlan.Type.LEAD)
        })
        val viewPager = fragment.view?.findViewById<ViewPager>(R.id.vwPager)
        // The adapters read the lists back through the presenter getters, which return these same
        // refilled instances; they are skipped until the pager has an adapter.
        if (viewPager != null && viewPager.adapter != null) {
            fragment.pendingTab?.demandListingAdapter?.updateDemands(
                fragment.presenter.getPendingDemands(), fragment.getEmptyItem(0)
            )
            fragment.bookedTab?.demandListingAdapter?.updateDemands(
                fragment.presenter.getBookedDemands(), fragment.getEmptyItem(1)
            )
        }
        // Selects the booked tab again when the fragment reports that tab as current.
        if (fragment.isBookedTab) {
            fragment.selectBookedTab()
        }
    }

    /**
     * Returns the user's language; refreshDemands passes it to the banned and deleted messages.
     */
    override fun getHelpTopic(): String =
        this.userRepository.getLanguage()

    /**
     * Drops the repository tags before clearing local subscriptions.
     */
    override fun dispose() {
        // The tag is the same one refreshDemands passes to getClientDemands.
        this.userRepository.disposeTag(this.getOrCreateInstanceTag())
        this.configRepository.disposeTag(this.getOrCreateInstanceTag())
        this.disposables.clear()
    }

    override fun onDemandUpdated() {
        // Passes true where onApplyInfoReceived passes false, and on success only posts an
        // ApplyInfoEvent.
        this.disposables.addDisposable(
            userRepository.getApplyInfo(true).executeSingle(onSuccess = {
                val fragment: ActivityFragment = view as ActivityFragment
                fragment.bus.post(ApplyInfoEvent())
            })
        )
    }

    override fun onClickArchivesAccess() {
        val fragment: ActivityFragment = view as ActivityFragment
        fragment.startActivity(
            Intent(fragment.activity, ArchiveActivity::class.java)
        )
    }

    override fun onApplyInfoReceived() {
        this.disposables.addDisposable(
            userRepository.getApplyInfo(false).executeSingle(onSuccess = { applyInfo: ApplyInfo ->
                this.applyInfo = applyInfo
                val fragment: ActivityFragment = view as ActivityFragment
                val model = PaymentRequirementBannerModelUI.fromRequirements(applyInfo.paymentRequirements)
                fragment.handlePaymentRequirementBanner(model)
            })
        )
    }

    override fun onPaymentRequired() {
        // Identity check takes priority; only when it is not required are the document flags
        // checked, and both flags go to the intro screen together.
        val hasIdentityCheckRequired: Boolean = this.applyInfo?.paymentRequirements?.hasIdentityCheckRequired() ?: false
        val hasIDDocumentRequired: Boolean = this.applyInfo?.paymentRequirements?.hasIDDocumentRequired() ?: false
        val hasAdditionalDocumentRequired: Boolean = this.applyInfo?.paymentRequirements?.hasAdditionalDocumentRequired() ?: false
        if (hasIdentityCheckRequired) {
            val fragment: ActivityFragment = view as ActivityFragment
            // A detached fragment has no context, so the flow is not started.
            val context = fragment.context ?: return
            // Request code of the identity check flow
            fragment.startActivityForResult(
                IdentityCheckIntroActivity.newIntent(context, true),
                333
            )
        } else {
            if (hasIDDocumentRequired || hasAdditionalDocumentRequired)  {
                 val context = (view as ActivityFragment).context ?: return
                 (view as ActivityFragment).startActivity(PaymentRequirementIntroActivity.createIntent(context, hasIDDocumentRequired, hasAdditionalDocumentRequired, "activity"))
            }
        }
    }

    override fun onClickContactsAccess() {
        val fragment: ActivityFragment = view as ActivityFragment
        val context: Context = fragment.context ?: return
        fragment.startActivity(ContactsActivity.createIntent(context))
    }

    override fun refreshDemands() {
        // A call made while a request is pending is dropped, not queued.
        if (!this.loading) {
            this.loading = true
            (view as ActivityFragment).setLoading(true)
            this.userRepository.getClientDemands(this.getOrCreateInstanceTag(), object : RepositoryExceptionCallback<List<Demand>> {
                override fun onSuccess(demands: List<Demand>) {
                    loading = false
                    (view as ActivityFragment).setLoading(false)
                    distributeDemands(demands)
                }

                override fun onError(exception: Exception) {
                    loading = false
                    (view as ActivityFragment).setLoading(false)
                    // Routing: an ApiException with errorRef banned, deleted or network gets its
                    // own view call; any other errorRef, a null errorRef, a null apiError or any
                    // other exception falls through to onError, with a null message turned into an
                    // empty string.
                    if (exception is ApiException) {
                        val apiError = exception.apiError
                        if (apiError != null) {
                            val errorRef = apiError.errorRef
                            if (errorRef != null) {
                                when (errorRef) {
                                    "banned" -> {
                                        (view as BaseFragment).showErrorMessage(getHelpTopic())
                                        return
                                    }
                                    "deleted" -> {
                                        (view as BaseFragment).showInfoMessage(getHelpTopic())
                                        return
                                    }
                                    "network" -> {
                                        (view as ActivityFragment).onNetworkError()
                                        return
                                    }
                                }
                            }
                            (view as ActivityFragment).onError(exception.message.orEmpty())
                            return
                        }
                    }
                    (view as ActivityFragment).onError(exception.message.orEmpty())
                }
            })
        }
    }

    init {
        // disposables has no initializer, so it must be assigned here before any method can add to
        // it.
        disposables = DisposableManager()
    }
}
