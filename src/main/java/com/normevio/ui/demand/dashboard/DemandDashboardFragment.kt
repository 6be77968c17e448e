/*
 * Shows one demand's dashboard: a toolbar, a detail button, an optional benefits row, and either a
 * list of propositions or an empty state. The host activity must implement DemandAction, because
 * onAttach casts the context to it; back navigation and opening the demand detail go through it.
 * The injected presenter supplies the data. onViewCreated shows the progress bar and asks the
 * presenter to load the demand id from the arguments. onResume and swipe-to-refresh call refresh,
 * and onStop disposes the presenter's work. List clicks arrive through dashboardAction and open
 * proposition screens for the presenter's current demand.
 */
package com.normevio.ui.demand.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Proposition
import com.normevio.module.push.PushManager
import com.normevio.ui.benefits.BenefitsActivity
import com.normevio.ui.demand.DemandAction
import com.normevio.ui.proposition.PropositionActivity
import com.normevio.ui.propositions.PropositionsActivity
import com.normevio.utils.PushNotificationEventManager
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_demand_dashboard.*

class DemandDashboardFragment : BaseFragment(), DemandDashboardView, SwipeRefreshLayout.OnRefreshListener {

    // Both callbacks do nothing while the fragment is detached (context is null) or while the
    // presenter has no demand yet.
    val dashboardAction: DemandDashboardAdapter.DashboardAction = object : DemandDashboardAdapter.DashboardAction {

        override fun onShowMoreClicked() {
            context?.let {
                presenter.demand?.let { demand ->
                    val intent = Intent(it, PropositionsActivity::class.java)
                    // The whole demand object is passed under the "demand" extra, so it must match
                    // one of the putExtra overloads.
                    intent.putExtra("demand", demand)
                    startActivity(intent)
                }
            }
        }

        override fun onPropositionClicked(proposition: Proposition) {
            val propositionId = proposition.id

            context?.let {
                presenter.demand?.let { demand ->
                    val intent = PropositionActivity.createIntent(context = it, demand = demand, propositionId = propositionId, fromConversations = false, origin = "demand_dashboard")
                    startActivity(intent)
                }
            }
        }
    }

    // Set from the host context in onAttach and used for back navigation and for opening the
    // demand detail.
    private var demandAction: DemandAction? = null

    @Inject
    lateinit var presenter: DemandDashboardPresenter

    @Inject
    lateinit var pushNotificationEventManager: PushNotificationEventManager

    override val fragmentLayout: Int
        get() = R.layout.fragment_demand_dashboard

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host does not implement DemandAction, this throws ClassCastException at attach
        // time.
        demandAction = context as DemandAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs here, before onViewCreated and onResume use presenter and
        // pushNotificationEventManager; reading either earlier throws
        // UninitializedPropertyAccessException.
        Injector.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so that onOptionsItemSelected receives the toolbar's home item.
        setHasOptionsMenu(true)

        (activity as AppCompatActivity?)?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.let { ab ->
                ab.setDisplayHomeAsUpEnabled(true)
                ab.setDisplayShowHomeEnabled(true)
                ab.title = getString(R.string.demand_detail_title)
            }
        }

        analyticsManager.trackScreenDisplayed("demand_dashboard", null)

        swipeRefreshLayout.setOnRefreshListener(this)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false

        demandDetailBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                demandAction?.let { demandAction ->
                    Handler().postDelayed({ demandAction.openDemandDetail() }, 200)
                }
            }
        })

        // The argument is not read; this always hides the title, list and empty state and shows
        // only the progress bar.
        setLoading(true)

        // With no arguments or no id string, no load starts here, and only the refresh from
        // onResume reaches the presenter.
        arguments?.let {
            val demandIdStr = it.getString(ARG_DEMAND_DETAIL_ID)
            if (demandIdStr != null) {
                presenter.loadDemand(demandIdStr)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, which follows straight after loadDemand in
        // onViewCreated.
        presenter.refresh()

        pushNotificationEventManager.handlePushResult("demand_dashboard")

        // When the fragment is detached, notifications count as enabled, so no activation text is
        // offered.
        val areNotificationsEnabled = context?.let { PushManager.areNotificationsEnabled(it) } ?: true

        emptyStateVw?.run {
            // The fourth argument carries the activation text only when notifications are
            // disabled; otherwise it is null.
            showContent(R.drawable.image_no_message, getString(R.string.dashboard_empty_state_title),
                    getString(R.string.dashboard_empty_state_description),
                    if (areNotificationsEnabled) null else getString(R.string.notification_activation_enable))
        }

        emptyStateVw?.run {
            // Re-registered on every resume; the click is forwarded together with coordinatorLyt.
            setListener {
                pushNotificationEventManager.onEnableClick(coordinatorLyt)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        pushNotificationEventManager.reset()
    }

    override fun onStop() {
        // Presenter work is disposed at every stop, and onResume calls refresh again when the
        // fragment returns.
        presenter.dispose()

        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Delegates up navigation to the host, and still reports the item as handled when
                // demandAction is null.
                demandAction?.goBack()

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onRefresh() {
        presenter.refresh()
    }

    override fun setLoading(enabled: Boolean) {
        propositionsListTitleTxtVw?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        emptyStateVw?.visibility = View.GONE

        progressBar?.visibility = View.VISIBLE
    }

    fun showContent() {
        // updateDetailButton calls getString, which throws when the fragment is not attached, so
        // this check has to come first.
        if (isAdded.not()) return

        progressBar?.visibility = View.GONE

        // Update detail button
        updateDetailButton()

        // Title and list stay as they are when propositions are already listed (a refresh that
        // failed); else only the empty state depends on presenter.isDemandOpen().
        val hasList = !presenter.getPropositions().isNullOrEmpty() && recyclerView?.adapter != null
        // With 3 propositions and an adapter set, the title and list show and the empty state
        // stays hidden. With an empty list, an open demand shows the empty state, and a closed one
        // shows nothing below the detail button.
        val listVisibility = if (hasList) View.VISIBLE else View.GONE
        propositionsListTitleTxtVw?.visibility = listVisibility
        recyclerView?.visibility = listVisibility

        demandDetailBtnTopSeparatorVw?.visibility = View.VISIBLE
        demandDetailBtn?.visibility = View.VISIBLE
        demandDetailBtnBottomSeparatorVw?.visibility = View.VISIBLE

        if (presenter.isDemandOpen() && !hasList) {
            // Empty state
            emptyStateVw?.visibility = View.VISIBLE
        } else {
            // Show content
            emptyStateVw?.visibility = View.GONE
        }

    }

    // Makes the benefits row and its separator visible; passing null leaves the row visible with
    // no click listener.
    fun setBenefitsClickListener(benefitsClickListener: BenefitsClickListener?) {
        benefitsVw?.setOnClickListener(benefitsClickListener)

        benefitsVw?.visibility = View.VISIBLE

        benefitsSeparatorVw?.visibility = View.VISIBLE
    }

    fun updateDetailButton() {
        // Only the first text depends on isMyMission; the last three slots are always null.
        demandDetailBtn?.setTexts(getString(if (presenter.isMyMission()) R.string.show_my_mission_details else R.string.show_the_mission_details), getString(R.string.see_messages), null, null, null)
    }

    // Reads the presenter when clicked, so isMyMission selects customer benefits and isMember the
    // insured package as they stand at that moment.
    inner class BenefitsClickListener : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            context?.let {
                startActivity(BenefitsActivity.createIntent(context = it, origin = "demand_dashboard", isCustomerBenefits = presenter.isMyMission(), isInsuredPackage = presenter.isMember()))
            }
        }
    }

    companion object {
        /**
         * The arguments key for the demand id string that onViewCreated reads.
         */
        const val ARG_DEMAND_DETAIL_ID = "demand_detail_id_key"
    }
}
