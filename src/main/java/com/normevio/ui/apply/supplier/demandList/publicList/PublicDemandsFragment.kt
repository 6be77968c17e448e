/*
 * Shows a paged list of public demands in a RecyclerView and passes user actions to an injected
 * presenter, which calls back into the view methods here. The adapter exists only after the
 * presenter calls showError4 with a user id, and until then every adapter-based method does
 * nothing. Several callbacks swap the list for a placeholder whose button calls
 * presenter.onViewReady, while others open activities. Request codes 300, 301 and 302 are mapped
 * back to presenter calls in onActivityResult. After recreation, saved presenter state is restored
 * instead of subscribing again.
 */
package com.normevio.ui.apply.supplier.demandList.publicList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.ui.apply.supplier.ApplyFragment
import com.normevio.ui.apply.supplier.demandList.model.DemandUI
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.ui.demand.DemandActivity
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopActivity
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity
import com.normevio.ui.webView.WebViewActivity
import com.normevio.views.adapters.Cell
import com.normevio.views.adapters.list.PlaceHolderEmptyListView
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.fragment_public_demands.*

class PublicDemandsFragment : BaseFragment(), PublicDemandsContract.View {

    // Filled by the injection in onCreate, and used from onViewCreated onward, so injection must
    // happen first.
    lateinit var presenter: PublicDemandsContract.Presenter

    // Null until showError4 builds it, so the safe calls below skip silently before that.
    private var adapter: PublicDemandsAdapter? = null

    // Receives the mission count each time showDemands adds a page; it may stay null.
    var missionCountListener: ApplyFragment.OnMissionCountLister? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved here so that onViewCreated can pass it to onRestoreState rather than calling
        // onSubscribe again.
        outState.putSavedInstance(presenter.state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentViewComponent?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching comes before subscribe or restore so that the presenter already has a view to
        // call back.
        presenter.onAttach(this)

        if (savedInstanceState == null) {
            // Only on first creation; arguments must hold a parcelable under key-args, otherwise
            // the !! throws.
            presenter.onSubscribe(arguments!!.getParcelable("key-args"))
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance())
        }
    }

    override fun setLoadingState(isLoadingPayment: Boolean, isErrorPayment: Boolean) {
        context?.also {
            startActivity(PaymentRequirementIntroActivity.createIntent(it, isLoadingPayment, isErrorPayment, "apply"))
        }
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showError(error: Error) = handleError(error)

    override fun showRefreshing() {
        // Hides the list behind a placeholder about adding a skill, and its button asks the
        // presenter to start again through onViewReady.
        placeHolderEmptyList.bind(PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                                  R.drawable.ill_normevio_workingzone,
                                  getString(R.string.apply_demands_place_holder_add_skill_title),
                                  SpannableStringBuilder(getString(R.string.apply_demands_place_holder_add_skill_description)),
                                  getString(R.string.apply_demands_place_holder_add_skill_cta)) {
            presenter.onViewReady()
        }
        placeHolderEmptyList.setVisible()
        recyclerView.setGone()
    }

    override fun hideRefreshing() {
        context?.also {
            // Returns with code 302, and a RESULT_OK result then calls presenter.onResume.
            startActivityForResult(IdentityCheckIntroActivity.newIntent(it, true), 302)
        }
    }

    override fun showBanner() {
        placeHolderEmptyList.bind(PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                                  R.drawable.ill_normevio_workingzone,
                                  getString(R.string.apply_demands_place_holder_set_working_zone_title),
                                  SpannableStringBuilder(getString(R.string.apply_demands_place_holder_set_working_zone_description)),
                                  getString(R.string.apply_demands_place_holder_set_working_zone_cta)) {
            presenter.onViewReady()
        }
        placeHolderEmptyList.setVisible()
        recyclerView.setGone()
    }

    override fun showContent() {
        context?.also {
            // Code 300 is shared with hideContent, so a successful return from either screen
            // refreshes the list.
            startActivityForResult(FieldOfExpertiseTopActivity.createIntent(it), 300)
        }
    }

    override fun hideContent() {
        context?.also {
            startActivityForResult(FieldOfExpertiseUserListActivity.newIntent(it), 300)
        }
    }

    override fun showFilter() {
        // Removes the cell type that showPaymentRequirementBanner inserts.
        adapter?.removeCellByType(CELL_BANNER_FILTER)
    }

    override fun hideFilter() {
        placeHolderEmptyList.bind(PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                                  R.drawable.ill_normevio_workingzone,
                                  getString(R.string.apply_demands_place_holder_set_skill_title),
                                  SpannableStringBuilder(getString(R.string.apply_demands_place_holder_set_skill_description)),
                                  getString(R.string.apply_demands_place_holder_set_skill_cta)) {
            presenter.onViewReady()
        }
        placeHolderEmptyList.setVisible()
        recyclerView.setGone()
    }

    override fun showEmpty() {
        context?.also {
            // Returns with code 301, and a RESULT_OK result then calls presenter.onBannerClicked.
            startActivityForResult(WebViewActivity.newIntent(it, getString(R.string.normevio_zen_subscription_url), true), 301)
        }
    }

    override fun showLoading3() {
        // Drops every cell, banners included, and leaves one progress cell with hasMore cleared.
        adapter?.apply {
            cells.clear()
            cells.add(Cell(CELL_PROGRESS))
            hasMore = false
            notifyDataSetChanged()
        }
    }

    override fun hideLoading3() {
        adapter?.removeCellByType(CELL_BANNER_LEAD)
    }

    override fun showLeadBanner(leadBannerUI: LeadBannerUI) {
        adapter?.apply {
            if (leadBannerUI.isLeadSupplier) {
                // The lead banner is kept only for lead suppliers and removed for everyone else.
                upsertCell(Cell(CELL_BANNER_LEAD, leadBannerUI))
            } else {
                removeCellByType(CELL_BANNER_LEAD)
            }
        }
    }

    override fun showPaymentRequirementBanner(paymentRequirementUI: PaymentRequirementBannerModelUI) {
        adapter?.apply {
            if (paymentRequirementUI.hasPaymentRequirement) {
                // Shown only while a payment requirement exists, and removed once it no longer
                // does.
                upsertCell(Cell(CELL_BANNER_FILTER, paymentRequirementUI))
            } else {
                removeCellByType(CELL_BANNER_FILTER)
            }
        }
    }


    // Appends the page after the existing cells without clearing them, and only showLoading3
    // clears. For example, with 3 cells and a page of 10 demands the adapter ends with 13 cells.
    override fun showDemands(demandPage: PagingCollection<Demand>, isBannerLeadVisible: Boolean, missionCount : Int) {
        adapter?.apply {
            val hasPageNext = demandPage.hasMoreItems()
            val demands = demandPage.elements
            // Mirrors whether this page reports more items, which decides whether the adapter can
            // ask for another page.
            hasMore = hasPageNext
            demands.forEach { demand ->
                cells.add(Cell(CELL_DEMAND_ITEM, DemandUI(isBannerLeadVisible, demand)))
            }
            notifyDataSetChanged()
            placeHolderEmptyList.setGone()
            recyclerView.setVisible()
            missionCountListener?.onMissionCount(missionCount)
        }
    }

    override fun showError4(userId: String) {
        // The lambdas are passed in this order: demand click, filter change, presenter.onDestroy
        // and load more.
        adapter = PublicDemandsAdapter(userId,
                                       { presenter.onDemandClicked(it) },
                                       { presenter.onFilterChanged() },
                                       { presenter.onDestroy() },
                                       { presenter.onLoadMore() })
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

        // The layout manager and adapter are attached only here, so the list shows nothing before
        // showError4 runs.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    override val fragmentLayout: Int get() = R.layout.fragment_public_demands

    override fun navigateToDemand(demand: Demand) {
        activity?.also {
            startActivity(DemandActivity.createNewTaskIntent(it, demand.id, false, getString(R.string.analytics_stoot_view_event_from_list)))
        }
    }

    // Marks each demand cell whose id matches as applied by changing its Demand object in place,
    // then redraws only that row. A null id does nothing.
    override fun showMessage2(demandId: String?) {
        if (demandId == null)
            return
        adapter?.also { adapter ->
            for ((i, item) in adapter.cells.withIndex()) {
                // Skips banner and progress cells, whose data is not a DemandUI.
                if (item.data !is DemandUI) {
                    continue
                }
                val demandUi = item.data as DemandUI
                if (demandUi.demand.id == demandId) {
                    demandUi.demand.slotState = "applied"
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results trigger anything, so cancelled screens and unknown request codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                300 -> presenter.onRefresh()
                301 -> presenter.onBannerClicked()
                302 -> presenter.onResume()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes when the fragment itself is destroyed, not when its view is.
        presenter.onUnSubscribe()
    }

    companion object {

        /**
         * Cell type ids for the adapter: 0 is progress, 1 is the lead banner, 2 is the payment
         * requirement banner and 3 is a demand.
         */
        private const val CELL_BANNER_LEAD = 1

        private const val CELL_BANNER_FILTER = CELL_BANNER_LEAD + 1

        private const val CELL_DEMAND_ITEM = CELL_BANNER_FILTER + 1

        private const val CELL_PROGRESS = 0
    }
}
