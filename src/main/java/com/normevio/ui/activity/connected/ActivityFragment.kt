/*
 * Shows a screen of demands split into two tabs, pending at index 0 and booked at index 1, in a
 * ViewPager linked to a TabLayout. Loading, navigation and demand state are handed to an injected
 * ActivityPresenter. Creation injects dependencies and subscribes to bus events that refresh the
 * list, open a demand or switch tabs. View creation sets up the toolbar, pager, tab views and
 * pull-to-refresh, then starts a refresh. The presenter reports back through setLoading,
 * onNetworkError and handlePaymentRequirementBanner, and the toolbar menu opens a history or help
 * bottom sheet.
 */
package com.normevio.ui.activity.connected

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.module.bus.ApplicationForegroundEvent
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.module.bus.ConversationReadEvent
import com.normevio.module.bus.DemandOpenEvent
import com.normevio.module.bus.RefreshActivityEvent
import com.normevio.module.bus.SelectTabActivityBookedEvent
import com.normevio.module.bus.SelectTabActivityPendingEvent
import com.normevio.ui.demandListing.DemandRefusedActivity
import com.normevio.utils.PushNotificationEventManager
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.views.adapters.demandListing.EmptyListingItem
import com.normevio.views.atoms.NotifiedTabView
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerView
import com.normevio.views.base.BaseFragment
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment

import javax.inject.Inject

class ActivityFragment : BaseFragment(), ActivityView,
    HelpBottomSheetDialogFragment.Listener {

    /**
     * The starting tab is stored in the fragment arguments so it survives recreation, and onCreate
     * reads it back.
     */
    companion object{
        private const val KEY_POSITION = "position_key"

        fun instance(position: Int): ActivityFragment =
            ActivityFragment().apply { arguments = Bundle().apply { putInt(KEY_POSITION, position) } }
    }

    @Inject
    lateinit var presenter: ActivityPresenter
    @Inject
    lateinit var pushNotificationEventManager: PushNotificationEventManager

    /**
     * True only when the fragment was created with position 1; selectBookedTab sets it back to
     * false.
     */
    var isBookedTab:Boolean = false

    override fun getContentView(): View? = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLyt)

    override val fragmentLayout: Int get() = R.layout.fragment_activity

    /**
     * Pending tab as last instantiated by the pager; it stays null until page 0 has been created.
     */
    var pendingTab: TabFragment? = null

    /**
     * Booked tab as last instantiated by the pager; it stays null until page 1 has been created.
     */
    var bookedTab: TabFragment? = null

    /**
     * Uses the user-visible-hint behaviour and has exactly two pages, 0 for pending and 1 for
     * booked.
     */
    private inner class ScreenSlidePagerAdapter (fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

        override fun getItem(position: Int): Fragment {
            // Every page starts as a plain TabFragment, and only its position tells the two tabs
            // apart.
            return TabFragment()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super may return a fragment restored from saved state without calling getItem, so
            // the tab references are taken here rather than in getItem.
            val item = super.instantiateItem(container, position)
            if (position == 0) {
                pendingTab = item as TabFragment
            } else if (position == 1) {
                bookedTab = item as TabFragment
            }
            return item
        }

        override fun getCount(): Int {
            return 2
        }
    }

    /**
     * Gives the empty-state content for each tab: 0 is pending, 1 is booked and any other index
     * gives null. Both variants send their two actions to contacts and archives.
     */
    fun getEmptyItem(index: Int) : EmptyListingItem? {
        return when(index) {
            0 -> EmptyListingItem(R.drawable.empty_activity_pending, R.string.activity_in_progress_empty_description, R.string.activity_in_progress_empty_action_primary, R.string.activity_in_progress_empty_action_secondary,
                presenter::onClickContactsAccess, presenter::onClickArchivesAccess)
            1 -> EmptyListingItem(R.drawable.empty_activity_booked, R.string.activity_booked_empty_description, R.string.activity_booked_empty_action_primary, R.string.activity_booked_empty_action_secondary,
                presenter::onClickContactsAccess, presenter::onClickArchivesAccess)
            else -> null
        }
    }

    private fun refreshList() {
        presenter.refreshDemands()
    }

    /**
     * Selects tab 1 only when the view exists and otherwise does nothing; the flag is cleared in
     * both cases.
     */
    fun selectBookedTab() {
        view?.findViewById<TabLayout>(R.id.tabLyt)?.getTabAt(1)?.select()
        isBookedTab = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the bus subscription, because its handlers call the
        // presenter.
        Injector.inject(this)
        isBookedTab = arguments?.getInt(KEY_POSITION) == 1

        // A refresh request and the app returning to the foreground both reload the list; the tab
        // events select a tab only while the view exists.
        subscribeToBus { event ->
            when (event) {
                is ApplyInfoEvent -> presenter.onApplyInfoReceived()
                is DemandOpenEvent -> presenter.openDemand(event.demandId)
                is RefreshActivityEvent, is ApplicationForegroundEvent -> refreshList()
                is ConversationReadEvent -> presenter.markConversationRead(event.demandId, event.propositionId)
                is SelectTabActivityPendingEvent -> view?.findViewById<TabLayout>(R.id.tabLyt)?.getTabAt(0)?.select()
                is SelectTabActivityBookedEvent -> selectBookedTab()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops repeated calls from adding the same items twice; requireView throws
        // if no view has been created yet.
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.clear()
        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter, stops the spinner if a view still exists and resets the push
        // manager.
        presenter.dispose()
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        pushNotificationEventManager.reset()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {

                // When there is history, a sheet offers refused propositions or archives; when
                // there is none, the archives open directly.
                if(presenter.hasHistory()) {
                    val historyBottomSheetDialogFragment = HistoryBottomSheetDialogFragment().apply {
                        listener = object : HistoryBottomSheetDialogFragment.Listener {
                            override fun onPropositionRefused() {
                                this@ActivityFragment.context?.let {context ->
                                    val demands = this@ActivityFragment.presenter.getRefusedDemands()
                                    val intent = Intent(context, DemandRefusedActivity::class.java)
                                    intent.putExtra("listing_type_key", DemandRefusedActivity.TYPE.PROPOSITION_REFUSED.name)
                                    // The refused demands go to DemandRefusedActivity as a Gson
                                    // JSON string, and the listing type is passed by its enum
                                    // name.
                                    intent.putExtra("listing_demand_key", Gson().toJson(demands))
                                    this@ActivityFragment.startActivity(intent)
                                }
                            }
                            override fun onArchive() {
                                this@ActivityFragment.presenter.onClickArchivesAccess()
                            }
                        }
                    }
                    historyBottomSheetDialogFragment.show(childFragmentManager, "TAG_HISTORY_BOTTOM_SHEET_FRAGMENT")
                } else {
                    presenter.onClickArchivesAccess()
                }

            }

            R.id.action_help -> {
                // Help opens only when the presenter returns a topic; with a null topic the item
                // still counts as handled but nothing happens.
                presenter.getHelpTopic()?.let {
                    val helpBottomSheetDialogFragment = HelpBottomSheetDialogFragment.newInstance(it, presenter.isBannerVisible())
                    helpBottomSheetDialogFragment.listener = this
                    helpBottomSheetDialogFragment.show(parentFragmentManager, "helpBottomSheetTag")

                    analyticsManager.trackCustomerSupportAccessed("activity", null)
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }

        // Both handled ids report the event as consumed, even when no sheet was shown.
        return true
    }

    override fun onChatSupportRequested() {
        analyticsManager.trackCustomerSupportAccessed("intercom", null)
    }

    override fun onCallSupportRequested() {
        presenter.loadDemands()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request code 333 tells the presenter that a demand changed;
        // all other results are ignored.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            presenter.onDemandUpdated()
        }
    }

    override fun onResume() {
        super.onResume()
        pushNotificationEventManager.handlePushResult("activity")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))

        // Loading starts before the pager is set up, and the first list refresh runs at the end of
        // this method.
        presenter.loadData()

        if (activity != null) {
            requireView().findViewById<ViewPager>(R.id.vwPager).adapter = ScreenSlidePagerAdapter(childFragmentManager)
            // This listener keeps the tab indicator in step with swipes between pages.
            requireView().findViewById<ViewPager>(R.id.vwPager).addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(R.id.tabLyt)) {
                override fun onPageScrollStateChanged(state: Int) {
                    // Pull-to-refresh only while the pager is idle
                    val enable = state == ViewPager.SCROLL_STATE_IDLE
                    // Disabling pull-to-refresh during a horizontal drag stops that swipe from
                    // starting a refresh.
                    if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null) {
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = enable
                    }
                }
            })
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must
            // be set after it or they would be replaced.
            requireView().findViewById<TabLayout>(R.id.tabLyt).setupWithViewPager(requireView().findViewById(R.id.vwPager))
        }

        // Each tab gets a NotifiedTabView showing its title; if getTabAt returns null, that tab
        // keeps its default view.
        context?.let { context ->
            NotifiedTabView(context).let {
                it.setText(R.string.activity_tab_pending)
                requireView().findViewById<TabLayout>(R.id.tabLyt).getTabAt(0)?.customView = it
            }


            NotifiedTabView(context).let {
                it.setText(R.string.activity_tab_booked)
                requireView().findViewById<TabLayout>(R.id.tabLyt).getTabAt(1)?.customView = it
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            refreshList()
        }

        // Initial fetch; the same refresh also runs on pull, on bus events and on a network retry.
        refreshList()
    }

    /**
     * Shows the payment requirement banner above the tabs; a null model (nothing pending) hides it.
     */
    fun handlePaymentRequirementBanner(model: PaymentRequirementBannerModelUI?) {
        val banner = view?.findViewById<PaymentRequirementBannerView>(R.id.paymentRequirementBannerVw) ?: return
        // A non-null model whose hasPaymentRequirement is false also hides the banner; nothing
        // happens if the view is gone.
        if (model != null && model.hasPaymentRequirement) {
            banner.bind(model, PaymentRequirementBannerAction(this))
            banner.setVisible()
        } else {
            banner.setGone()
        }
    }

    override fun setLoading(loading: Boolean) {
        // The presenter drives the pull-to-refresh spinner; the call is ignored once the view is
        // gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = loading
    }

    override fun onNetworkError() {
        // The retry action runs the same refresh again.
        showNetworkError {
            refreshList()
        }
    }

}
