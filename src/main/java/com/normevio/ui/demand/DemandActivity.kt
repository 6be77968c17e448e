/*
 * Hosts one demand screen that swaps a single frame container between a dashboard fragment and a
 * detail fragment, with a DemandPresenter doing the loading. onCreate reads the demand id and
 * flags from the intent, passes them to the presenter and subscribes to bus events. Refresh
 * requests from the bus, from pushes and from activity results go to whichever cached fragment
 * exists. showingDetail is written into the intent action on save and read back from it in
 * onCreate. setLoading, onError, showDashboard and showDetail each set the retry, error, progress
 * and container visibilities as one group.
 */
package com.normevio.ui.demand

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.extension.setOnSingleClick
import com.normevio.models.push.Target
import com.normevio.module.bus.PushDemandConversationEvent
import com.normevio.module.bus.PushDemandPropositionEvent
import com.normevio.module.bus.RefreshDemandEvent
import com.normevio.module.push.PushManager
import com.normevio.ui.demand.dashboard.DemandDashboardFragment
import com.normevio.ui.demand.detail.DemandDetailFragment
import com.normevio.ui.main.MainActivity
import com.normevio.views.base.BaseActivity
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_frame_layout.*

class DemandActivity : BaseActivity(), DemandView, DemandAction,
    HelpBottomSheetDialogFragment.Listener {

    // Filled by Injector.inject at the start of onCreate, so no presenter call may come before
    // that line.
    @Inject
    lateinit var presenter: DemandPresenter

    // Cached fragments, created lazily by showDetail and showDashboard and looked up again by tag
    // in onRestoreInstanceState. Null means the fragment has not been shown in this instance, and
    // the bus and push handlers then skip it through safe calls.
    private var detailFragment: DemandDetailFragment? = null

    private var dashboardFragment: DemandDashboardFragment? = null

    // True while the detail fragment is the one placed in the container. It goes through the
    // intent action so that it survives recreation.
    private var showingDetail = false

    fun isShowingDetail() = showingDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)

        setContentView(R.layout.activity_frame_layout)
        setLoading(true)

        // Taken from the intent extra only on a fresh start; on recreation this extra is not read
        // again here.
        if (savedInstanceState == null) {
            presenter.setFromConversations(intent.getBooleanExtra(FROM_CONVERSATIONS_KEY, false))
        }
        presenter.onCreate(savedInstanceState)

        // All three events cause the same refresh of both fragments. The two push events do so
        // only when their demandId equals the loaded demand; RefreshDemandEvent always does.
        subscribeToBus { event ->
            when (event) {
                is RefreshDemandEvent -> {
                    detailFragment?.requestRefresh()
                    dashboardFragment?.onRefresh()
                }
                is PushDemandConversationEvent -> {
                    if (event.demandId == presenter.getDemandId()) {
                        detailFragment?.requestRefresh()
                        dashboardFragment?.onRefresh()
                    }
                }
                is PushDemandPropositionEvent -> {
                    if (event.demandId == presenter.getDemandId()) {
                        detailFragment?.requestRefresh()
                        dashboardFragment?.onRefresh()
                    }
                }
            }
        }
        // Default error content. onError replaces the subtitle only when it gets a non-empty
        // message, so an empty message leaves this text.
        imgVwSubtitle.setImageContent(
            R.drawable.ic_error,
            resources.getString(R.string.oups),
            resources.getString(R.string.error_data_not_available)
        )
        val intent = intent
        if (intent.action == DEMAND_DETAIL_ACTION) {
            showingDetail = true
        }

        // onSaveInstanceState writes DEMAND_DETAIL_ACTION or DEMAND_DASHBOARD_ACTION here. Any
        // other action, including the null one from createNewTaskIntent, counts as the dashboard.
        showingDetail = intent.action == DEMAND_DETAIL_ACTION

        if (intent.hasExtra("MESSAGE_KEY")) {
            intent.getStringExtra("MESSAGE_KEY")?.let { onMessageKeyReceived(it) }
        }

        // With no demand id, the user gets a toast and is sent to MainActivity with CLEAR_TOP,
        // which removes activities above an existing MainActivity in the task.
        val demandId = intent.getStringExtra(DEMAND_ID_KEY)

        if (demandId != null) {
            presenter.loadDemand(demandId)
        } else {
            Toast.makeText(this, getString(R.string.demand_not_available), Toast.LENGTH_LONG).show()
            val i = Intent(this, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
        }
        // Retry after an error puts the screen back into its loading state and asks the presenter
        // to reload.
        retryBtn.setOnSingleClick {
            setLoading(true)
            presenter.refreshData()
        }
    }

    // The system re-adds fragments after recreation, and finding them by the tags used in
    // showDashboard and showDetail makes the caches point at those live instances instead of
    // building new ones.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        detailFragment = supportFragmentManager.findFragmentByTag("DemandDetailFragment") as DemandDetailFragment?
        dashboardFragment =
            supportFragmentManager.findFragmentByTag("DemandDashboardFragment") as DemandDashboardFragment?
        presenter.refreshData()
    }

    // Paired with onPause, which disposes the presenter, so every return to the foreground reloads
    // the data.
    override fun onResume() {
        super.onResume()
        presenter.refreshData()
    }

    // A push is handled here only when it targets the loaded demand. "mission" compares the target
    // id, "message" and "offer" compare room.stoot.id, and "deep_link" matches when the url
    // contains the demand id anywhere. A null target or any other type falls through to the base
    // handling.
    override fun handlePush(context: Context, bundle: Bundle?, pushBundle: Target?) {
        if (pushBundle != null) {
            if (pushBundle.type == "mission") {
                pushBundle.id.let {
                    if (it == presenter.getDemandId()) {
                        refreshForTarget(pushBundle)

                        // For mission pushes, the notification is also cancelled when the detail
                        // fragment is visible, besides the dashboard case in refreshForTarget.
                        if (detailFragment?.isVisible == true) {
                            PushManager.instance.cancelNotification(pushBundle)
                        }

                        return
                    }
                }
            }
            if (pushBundle.type == "message") {
                pushBundle.room.stoot.id.let {
                    if (it == presenter.getDemandId()) {
                        refreshForTarget(pushBundle)

                        return
                    }
                }
            }
            if (pushBundle.type == "offer") {
                pushBundle.room.stoot.id.let {
                    if (it == presenter.getDemandId()) {
                        refreshForTarget(pushBundle)

                        return
                    }
                }
            }
            if (pushBundle.type == "deep_link") {
                pushBundle.url.let {
                    if (it.contains(presenter.getDemandId())) {
                        refreshForTarget(pushBundle)

                        return
                    }
                }
            }
        }

        super.handlePush(context, bundle, pushBundle)

    }

    // Acts only while the dashboard is visible: it refreshes the dashboard and cancels the
    // matching notification. While the detail view shows, nothing happens here.
    fun refreshForTarget(pushBundle: Target) {
        if (dashboardFragment?.isVisible == true) {
            dashboardFragment?.onRefresh()
            PushManager.instance.cancelNotification(pushBundle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return true
    }

    // Opens a help bottom sheet built from the presenter's screen name and help context, with this
    // activity as listener for the support callbacks below. It also logs a support-access event
    // with the demand id.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            presenter.getScreenName().let { screenName ->
                HelpBottomSheetDialogFragment.newInstance(
                    screenName, presenter.getHelpContext()
                )
                    .apply {
                        listener = this@DemandActivity
                        show(supportFragmentManager, "TAG_HELP_BOTTOM_SHEET_FRAGMENT")
                    }.also {
                        analyticsManager.trackCustomerSupportAccessed(
                            "stootdashboard",
                            presenter.getDemandId()
                        )
                    }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Shows only the progress bar and hides the retry button, error content and fragment
    // container.
    override fun setLoading(show: Boolean) {
        retryBtn.visibility = View.GONE
        imgVwSubtitle.visibility = View.GONE
        loadingProgressBar.visibility = View.VISIBLE
        fragmentFrameLyt.visibility = View.GONE
    }

    // Only RESULT_OK results are handled, and request codes other than 101, 103 and 126 are
    // ignored. Code 103 closes the screen after the toast.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    presenter.onActivityRefreshed()
                }
                103 -> {
                    Toast.makeText(
                        this,
                        getString(R.string.detail_demand_delete_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
                126 -> {
                    if (detailFragment?.isVisible == true) {
                        detailFragment?.requestRefresh()
                    }
                    showMessage(R.string.certification_confirmation)
                }
            }
        }
    }

    // Error state: retry and error content become visible, while progress and the container are
    // hidden.
    override fun onError(message: String) {
        retryBtn.visibility = View.VISIBLE
        imgVwSubtitle.visibility = View.VISIBLE
        message.takeIf { it.isNotEmpty() }?.let { imgVwSubtitle.setSubtitle(it) }
        loadingProgressBar.visibility = View.GONE
        fragmentFrameLyt.visibility = View.GONE
    }

    // Switches to the detail view without the fade animation.
    override fun openDemandDetail() {
        showDetail(false)
    }

    // Disposing here keeps presenter work from running while the screen is paused; onResume
    // restarts it through refreshData.
    override fun onPause() {
        super.onPause()

        presenter.dispose()
    }


    // When opened from conversations, back always takes the default path. Otherwise, while the
    // detail view is visible and the presenter allows either canReturnToDashboard or
    // shouldShowDashboardOnBack, back swaps to the dashboard instead of leaving. From the
    // dashboard, back leaves.
    override fun onBackPressed() {
        if (presenter.isFromConversations()) {
            super.onBackPressed()
        } else {
            if (detailFragment?.isVisible == true) {
                if (presenter.canReturnToDashboard()) {
                    showDashboard()
                    return
                } else if (presenter.shouldShowDashboardOnBack()) {
                    showDashboard()
                    return
                }
            }

            super.onBackPressed()
        }
    }

    // The view choice is stored in the intent action rather than in outState, and onCreate reads
    // it back from intent.action.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        intent.action = if (showingDetail) DEMAND_DETAIL_ACTION else DEMAND_DASHBOARD_ACTION
    }

    override fun onChatSupportRequested() {
        analyticsManager.trackScreenDisplayed("intercom", null)
    }

    // onCreate calls this with the MESSAGE_KEY extra when the intent carries one.
    override fun onMessageKeyReceived(messageKey: String) {
        showMessage(messageKey)
    }

    override fun onCallSupportRequested() {
        presenter.callCS()
    }

    companion object {

        /**
         * These keys serve both as intent extras and as fragment arguments, so both fragments read
         * the demand id under DEMAND_ID_KEY.
         */
        private const val FROM_CONVERSATIONS_KEY = "from_conversations_key"
        private const val DEMAND_DASHBOARD_ACTION = "demand_dashboard_action_key"
        private const val DEMAND_DETAIL_ACTION = "demand_detail_action_key"
        private const val DEMAND_ID_KEY = "demand_detail_id_key"
        private const val ORIGIN_TRACKING_KEY = "origin_tracking_key"

        /**
         * Throws AssertionError for a null or empty id before any intent is built. The action
         * passed in chooses the starting view through showingDetail in onCreate.
         */
        fun createIntent(
            context: Context?,
            demandId: String?,
            action: String?,
            tag: String?,
            fromConversations: Boolean,
            originTracking: String?
        ): Intent {
            if (demandId.isNullOrEmpty()) {
                throw AssertionError("Demand id cannot be null or empty")
            }

            return Intent(context, DemandActivity::class.java).apply {
                this.action = action
                putExtra(DEMAND_ID_KEY, demandId)
                putExtra(FROM_CONVERSATIONS_KEY, fromConversations)
                putExtra(ORIGIN_TRACKING_KEY, originTracking)
            }
        }

        /**
         * Sets no action, so the activity starts with showingDetail false. NEW_TASK allows
         * starting it from a context that is not an activity.
         */
        fun createNewTaskIntent(
            context: Context,
            demandId: String,
            fromConversations: Boolean,
            originTracking: String?
        ): Intent {
            return Intent(context, DemandActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(DEMAND_ID_KEY, demandId)
                putExtra(FROM_CONVERSATIONS_KEY, fromConversations)
                putExtra(ORIGIN_TRACKING_KEY, originTracking)
            }
        }
    }

    // Reuses the cached fragment when there is one, and its arguments carry only the demand id.
    // commitAllowingStateLoss lets the swap run even after state has been saved, but then the
    // change may be missing after a restore.
    fun showDashboard() {
        if (dashboardFragment == null) {
            dashboardFragment = DemandDashboardFragment().apply {
                arguments = Bundle().apply {
                    putString(DEMAND_ID_KEY, this@DemandActivity.presenter.getDemandId())
                }
            }
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentFrameLyt, dashboardFragment!!, "DemandDashboardFragment")
        }.commitAllowingStateLoss()

        showingDetail = false

        retryBtn.visibility = View.GONE
        imgVwSubtitle.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        fragmentFrameLyt.visibility = View.VISIBLE
    }

    // Detail arguments also carry the from-conversations flag and an origin tracking label, which
    // defaults to "demand_details" when the intent has none. The fade animations apply only when
    // animate is true.
    fun showDetail(animate: Boolean) {
        if (detailFragment == null) {
            val demandId = presenter.getDemandId()
            val fromConversations = presenter.isFromConversations()
            val originTracking = intent.getStringExtra(ORIGIN_TRACKING_KEY) ?: "demand_details"
            detailFragment = DemandDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(DEMAND_ID_KEY, demandId)
                    putBoolean(FROM_CONVERSATIONS_KEY, fromConversations)
                    putString(ORIGIN_TRACKING_KEY, originTracking)
                }
            }
        }

        supportFragmentManager.beginTransaction().apply {
            if (animate) {
                setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
            replace(R.id.fragmentFrameLyt, detailFragment!!, "DemandDetailFragment")
        }.commitAllowingStateLoss()

        showingDetail = true

        retryBtn.visibility = View.GONE
        imgVwSubtitle.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        fragmentFrameLyt.visibility = View.VISIBLE
    }

    // Routes through onBackPressed, so callers get the same dashboard-or-leave rules as the back
    // button.
    override fun goBack() {
        onBackPressed()
    }

    // Only tells the presenter that propositions are no longer loading.
    override fun refreshPropositions() {
        presenter.setPropositionsLoading(false)
    }
}
