/*
 * Shows a supplier's private demands as a list, with placeholder states for when there is nothing
 * to list, and sends user actions to an injected presenter. The presenter is injected in onCreate.
 * It is attached in onViewCreated and then either subscribed with the "key-args" arguments or
 * restored from saved state. Its state is written back to the bundle when the instance state is
 * saved. The list adapter only exists after showErrorMessage runs, so adapter-based view calls
 * made before that do nothing. Rows are cells keyed by view type: 0 for a cleared list, 1 to 3 for
 * banners and 4 for demands. Activities launched for a result with request codes 400 to 403 send
 * an OK result back to a matching presenter method.
 */
package com.normevio.ui.apply.supplier.demandList.privateList

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setVisible
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.ui.apply.supplier.ApplyFragment
import com.normevio.ui.apply.supplier.demandList.model.DemandUI
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.ui.apply.supplier.demandList.model.UnavailabilityBannerUI
import com.normevio.ui.demand.DemandActivity
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopActivity
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.ui.unavailability.UnavailabilityActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.utils.UtilsTheme
import com.normevio.views.adapters.Cell
import com.normevio.views.adapters.list.PlaceHolderEmptyListView
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_private_demands.*

class PrivateDemandsFragment : BaseFragment(), PrivateDemandsContract.View {
    /**
     * PRESENTER
     */

    @Inject
    lateinit var presenter: PrivateDemandsContract.Presenter

    /**
     * BASE OVERRIDE
     */

    override val fragmentLayout = R.layout.fragment_private_demands

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the lateinit presenter first; if no component
        // is returned, the presenter stays uninitialized.
        fragmentViewComponent()?.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscription that onViewCreated opens through onSubscribe or onRestoreState.
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's state is stored here and read back as StateArgs.State in onViewCreated.
        outState.putSavedInstance(this.presenter.state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before subscribing or restoring, so it can call back into this
        // view during either step.
        presenter.onAttach(this)
        if (savedInstanceState == null) {
            // On a fresh start the fragment needs a BaseArgs under "key-args", and the non-null
            // assertion throws if there are no arguments.
            presenter.onSubscribe(arguments!!.getParcelable<BaseArgs>("key-args"))
        } else {
            // After recreation, the saved presenter state is restored instead of subscribing again
            // with the arguments.
            val restored = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(restored)
        }
    }

    /**
     * VIEW
     */

    private var adapter: PrivateDemandsAdapter? = null

    // Set from outside; it receives the mission count every time showDemands runs.
    var missionCountListener: ApplyFragment.OnMissionCountLister? = null

    override fun showLoading() {
        privateSwipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        privateSwipeRefreshLayout.isRefreshing = false
    }

    // Appends the page after the existing cells without clearing them, so clearDemands must run
    // first for a fresh list; hasMore follows the paging collection.
    override fun showDemands(demands: PagingCollection<Demand>, isLeadsSupplier: Boolean, missionCount: Int) {
        adapter?.apply {
            val demandsPage = demands.elements
            this.hasMore = demands.hasMoreItems()
            demandsPage.forEach { demand ->
                cells.add(Cell(
                    4,
                    DemandUI(isLeadsSupplier, demand)
                ))
            }
            notifyDataSetChanged()
            privatePlaceHolderEmptyList.setGone()
            privateRecyclerView.setVisible()
        }
        // This sits outside the adapter block, so the count is reported even while no adapter
        // exists.
        missionCountListener?.onMissionCount(missionCount)
    }

    override fun showError(error: Error) {
        this.handleError(error)
    }

    // Builds the list adapter and wires the refresh gesture
    override fun showErrorMessage(currentUserId: String) {
        // Each adapter callback forwards to a presenter method; the demand row click passes the
        // clicked demand along.
        adapter = PrivateDemandsAdapter(
            currentUserId = currentUserId,
            onItemClick = { demand -> presenter.onDemandClicked(demand) },
            onLoadMore = { presenter.onLoadMore() },
            onLeadBannerClick = { presenter.onCreateDemandClicked() },
            onUnavailabilityBannerClick = { presenter.onRefresh() },
            onPaymentRequirementBannerClick = { presenter.onUnavailabilityBannerClicked() }
        )
        // Pull-to-refresh calls presenter.onStart.
        privateSwipeRefreshLayout.setOnRefreshListener { presenter.onStart() }
        with(privateRecyclerView) {
            layoutManager = LinearLayoutManager(activity)
            // The qualified reference is needed because inside with(privateRecyclerView) a plain
            // adapter would mean the RecyclerView's own property.
            adapter = this@PrivateDemandsFragment.adapter
        }
    }

    override fun clearDemands() {
        adapter?.apply {
            cells.clear()
            // After clearing, the list holds a single cell of view type 0, and load-more is
            // switched off.
            cells.add(Cell(0))
            hasMore = false
            notifyDataSetChanged()
        }
    }

    override fun hideLeadBanner() {
        // View type 1 is the lead banner cell that showLeadBanner adds.
        adapter?.removeCellByViewType(viewType = 1)
    }

    override fun showDemand(demand: Demand) {
        context?.let { context ->
            val intent = DemandActivity.createNewTaskIntent(context, demand.id, fromConversations = false, originTracking = getString(R.string.analytics_stoot_view_event_from_list))
            startActivity(intent)
        }
    }

    override fun showRetry() {
        context?.let { context ->
            startActivity(
                MainActivity.createIntent(
                    context,
                    action = MainAction.SUPPLIER_ACCOUNT
                )
            )
        }
    }

    override fun hideRetry() {
        // Removes the view type 3 cell, the same type that showPaymentRequirementBanner adds.
        adapter?.removeCellByViewType(viewType = 3)
    }

    override fun showEmptyState() {
        // The call-to-action placeholder replaces the list; its button calls the presenter.
        privatePlaceHolderEmptyList.bind(
            mode = PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
            icon = R.drawable.private_demands_hour_glass,
            title = getString(R.string.apply_demands_place_holder_add_skill_title),
            subtitle = SpannableStringBuilder(getString(R.string.apply_demands_place_holder_add_skill_description)),
            CTAstring = getString(R.string.apply_demands_place_holder_add_skill_cta),
            action = {
                presenter.onPaymentRequirementBannerClicked()
            })
        privatePlaceHolderEmptyList.setVisible()
        privateRecyclerView.setGone()
    }

    override fun hideProgress() {
        // The same placeholder in NO_ACTION mode, with its own icon and texts, also hides the
        // list.
        privatePlaceHolderEmptyList.bind(
            mode = PlaceHolderEmptyListView.DisplayMode.NO_ACTION,
            icon = R.drawable.private_demands_empty,
            title = getString(R.string.apply_private_demands_place_holder_title),
            subtitle = SpannableStringBuilder(getString(R.string.apply_private_demands_place_holder_description)),
            CTAstring = getString(R.string.apply_demands_place_holder_add_skill_cta)
        )
        privatePlaceHolderEmptyList.setVisible()
        privateRecyclerView.setGone()
    }

    override fun showUnavailabilityBanner(leadBannerUI: UnavailabilityBannerUI) {
        adapter?.apply {
            // Adds or replaces the view type 2 banner only while the user is unavailable, and
            // removes it otherwise.
            if (leadBannerUI.isUnavailable) addOrReplaceCell(Cell(2, leadBannerUI))
            else removeCellByViewType(2)
        }
    }

    override fun hideUnavailabilityBanner() {
        adapter?.apply {
            removeCellByViewType(viewType = 2)
        }
    }

    override fun showLeadBanner(leadBannerUI: LeadBannerUI) {
        adapter?.apply {
            if (leadBannerUI.isLeadSupplier) addOrReplaceCell(Cell(1, leadBannerUI))
            else removeCellByViewType(1)
        }
    }

    override fun showPaymentRequirementBanner(paymentRequirementBannerUI: PaymentRequirementBannerModelUI) {
        adapter?.apply {
            if (paymentRequirementBannerUI.hasPaymentRequirement) addOrReplaceCell(Cell(3, paymentRequirementBannerUI))
            else removeCellByViewType(3)
        }
    }

    override fun hideDemands() {
        // The result comes back as request code 400 and is handled in onActivityResult.
        val url = getString(R.string.normevio_zen_subscription_url)
        context?.let { context ->
            startActivityForResult(WebViewActivity.newIntent(context = context, url = url, requireAuthentication = true), 400)
        }
    }

    override fun showMessageWithCode(endDateTime: String, remainingDays: Int) {
        context?.let { context ->
            val arrowBitmap = ImageSpan(context, R.drawable.ic_account_blue, ImageSpan.ALIGN_BOTTOM)
            val fullMessage = getString(R.string.apply_unavailability_update)
            val color = UtilsTheme.getAccentColor(context)
            val stringBuilder = SpannableStringBuilder(fullMessage).apply {
                // Spans are placed counting from the end of the string, so it needs at least five
                // characters. For a 40-character message, the image covers index 35 and the colour
                // and bold cover indices 37 to 39.
                setSpan(arrowBitmap, fullMessage.length - 5, fullMessage.length - 4, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(color), fullMessage.length - 3, fullMessage.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), fullMessage.length - 3, fullMessage.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            privatePlaceHolderEmptyList.bind(
                mode = PlaceHolderEmptyListView.DisplayMode.DESCRIPTION_ACTION,
                icon = R.drawable.ic_emoji_holidays,
                title = resources.getQuantityString(R.plurals.apply_unavailable_description, remainingDays, endDateTime, remainingDays),
                subtitle = stringBuilder,
                CTAstring = getString(R.string.apply_demands_place_holder_add_skill_cta),
                action = {
                    presenter.onRetry()
                })
        }
        // This sits outside the context block, so the list is hidden even if no placeholder was
        // bound.
        privatePlaceHolderEmptyList.setVisible()
        privateRecyclerView.setGone()
    }

    override fun showNoConnection() {
        context?.let { context ->
            startActivityForResult(IdentityCheckIntroActivity.createIntent(context, true), 403)
        }
    }

    // Marks the matching demand as applied and refreshes its row
    override fun showToast(demandId: String?) {
        adapter?.apply {
            if (demandId != null) {
                // Every DemandUI row with the id is changed in place and redrawn on its own, not
                // the whole list.
                cells.forEachIndexed { index, cell ->
                    val data = cell.data
                    if (data is DemandUI) {
                        if (data.demand.id == demandId) {
                            data.demand.slotState = "applied"
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    override fun hideEmptyState() {
        context?.let { context ->
            startActivityForResult(
                UnavailabilityActivity.newIntent(context, startDate = null, endDate = null, origin = "apply"),
                402
            )
        }
    }

    override fun dismissDialog() {
        context?.let { context ->
            startActivityForResult(FieldOfExpertiseTopActivity.createIntent(context), 401)
        }
    }

    override fun showContent() {
        context?.let { context ->
            startActivityForResult(FieldOfExpertiseUserListActivity.createIntent(context), 401)
        }
    }

    // Only RESULT_OK is handled. Request code 401 is shared by both field-of-expertise screens,
    // and any other code is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                400 -> {
                    presenter.onStop()
                }
                401 -> {
                    presenter.onResume()
                }
                402 -> {
                    presenter.onDemandsReloaded()
                }
                403 -> {
                    presenter.onLeadBannerClicked()
                }
            }
        }
    }

    // Started without a request code, so no result is routed back to the presenter.
    override fun setButtonsVisibility(isZen: Boolean, isTooLow: Boolean) {
        context?.let { context ->
            startActivity(PaymentRequirementIntroActivity.createIntent(context, isZen, isTooLow, origin = "apply"))
        }
    }

    companion object
}
