/*
 * Renders a supplier dashboard whose data comes from a presenter through the View contract. The
 * presenter is fetched in onCreate, attached in onViewCreated, and then either subscribed fresh or
 * restored from a bundle. Its state is written back to the bundle in onSaveInstanceState. The
 * presenter's callbacks look up custom views by id and fill them with a month revenue summary, up
 * to three payout rows, four subscription cards, badges and spinner entries. Loading swaps three
 * shimmer placeholders against the content groups, and spinner picks and presenter-driven
 * selections flow both ways through the month spinner.
 */
package com.normevio.ui.supplierDashboard

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.normevio.R
import com.normevio.di.component.DaggerAppComponent
import com.normevio.di.fragmentViewComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setInvisible
import com.normevio.extension.setVisible
import com.normevio.ui.supplierDashboard.atom.DashboardAboCardCustomView
import com.normevio.ui.supplierDashboard.atom.DashboardBadgeCustomView
import com.normevio.ui.supplierDashboard.atom.DashboardCurveCustomView
import com.normevio.ui.supplierDashboard.atom.DashboardLoaderView
import com.normevio.ui.supplierDashboard.atom.transaction.DashboardTransactionsCustomView
import com.normevio.ui.supplierDashboard.atom.transaction.DashboardTransactionsRowCustomView
import com.normevio.ui.supplierDashboard.model.SupplierDashboardPayoutUi
import com.normevio.views.base2.BaseFragment
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.fragment_supplier_dashboard.*

class SupplierDashboardFragment : BaseFragment(), SupplierDashboardContract.View,
    AdapterView.OnItemSelectedListener {

    // Set only in onCreate, yet read by every lifecycle override and by the spinner callback, so
    // each of those relies on onCreate having assigned it.
    lateinit var presenter: SupplierDashboardContract.Presenter

    // Stays null until onViewCreated runs with a non-null activity; showTags uses safe calls, so
    // tags delivered before that are dropped.
    private var spinnerAdapter: SupplierDashboardSpinnerAdapter? = null

    override val fragmentLayout: Int
        get() = R.layout.fragment_supplier_dashboard

    companion object {
        /**
         * Returns a new fragment with no arguments bundle.
         */
        fun instance(): SupplierDashboardFragment = SupplierDashboardFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If fragmentViewComponent is null, presenter is never assigned, and the onAttach call
        // in onViewCreated throws because the lateinit property is uninitialized.
        fragmentViewComponent?.let {
            // The cast reaches the generated component's provider directly; a component of any
            // other concrete type throws ClassCastException here.
            presenter = (it as DaggerAppComponent.ViewComponentImpl).supplierDashboardPresenterProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is unsubscribed with the view it subscribed for, so a view rebuilt from
        // the back stack subscribes again in onViewCreated.
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's state so that onViewCreated can pass it to onRestoreState when
        // the fragment is recreated.
        outState.putSavedInstance(presenter.getState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching first means the view exists for the presenter before the onSubscribe or
        // onRestoreState calls at the end of this method.
        presenter.onAttach(this)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let {
            it.title = getString(R.string.main_tab_supplier_dashboard)
        }
        activity?.let {
            spinnerAdapter = SupplierDashboardSpinnerAdapter(it)
            monthSpinner.adapter = spinnerAdapter
            // Position 0 is selected without animation before this fragment becomes the listener,
            // so this call does not reach onItemSelected here.
            monthSpinner.setSelection(0, false)
            monthSpinner.onItemSelectedListener = this@SupplierDashboardFragment
        }
        // A null bundle means there is no saved presenter state, so the presenter starts from
        // scratch; otherwise it resumes from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            presenter.onSubscribe(null)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance())
        }
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        // requireView throws if called after the view is destroyed, so the presenter must not call
        // this after onDestroyView.
        val loader = requireView().findViewById<DashboardLoaderView>(R.id.loader)
        loader.findViewById<ShimmerFrameLayout>(R.id.shimmerCurve).run {
            startShimmer()
            setVisible()
        }
        loader.findViewById<ShimmerFrameLayout>(R.id.shimmerTransaction).run {
            startShimmer()
            setVisible()
        }
        loader.findViewById<ShimmerFrameLayout>(R.id.shimmerAbo).run {
            startShimmer()
            setVisible()
        }
        // The curve group turns invisible and keeps its layout space, while the subscription and
        // status groups become gone and collapse. hideLoading restores all three.
        curveGroup.setInvisible()
        aboGroup.setGone()
        statusGroup.setGone()
    }

    override fun hideLoading() {
        val loader = requireView().findViewById<DashboardLoaderView>(R.id.loader)
        loader.findViewById<ShimmerFrameLayout>(R.id.shimmerCurve).run {
            stopShimmer()
            setGone()
        }
        loader.findViewById<ShimmerFrameLayout>(R.id.shimmerTransaction).run {
            stopShimmer()
            setGone()
        }
        loader.findViewById<ShimmerFrameLayout>(R.id.shimmerAbo).run {
            stopShimmer()
            setGone()
        }
        // aboGroup is shown here even if hideContent hid it, so hideContent has to come after
        // hideLoading for the subscription block to stay hidden.
        curveGroup.setVisible()
        aboGroup.setVisible()
        statusGroup.setVisible()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The flag only toggles the PROFESSIONAL badge; no refresh indicator is touched.
        badgeProfessionalView.setBadge(
            DashboardBadgeCustomView.BadgeType.PROFESSIONAL,
            isRefreshing
        )
    }

    override fun setLoading(isRefreshing: Boolean) {
        // Likewise, this flag only drives the SUPER_STOOTER badge.
        badgeSuperStooterView.setBadge(
            DashboardBadgeCustomView.BadgeType.SUPER_STOOTER,
            isRefreshing
        )
    }

    override fun showTags(tags: List<String>) {
        // Entries are appended to whatever the adapter already holds; nothing here clears it
        // first.
        spinnerAdapter?.addAll(tags)
        spinnerAdapter?.notifyDataSetChanged()
    }

    override fun showPayoutSummary(
        selectedMonth: Int,
        payoutRevenue: String,
        missionTotal: Int
    ) {
        val curveView = requireView().findViewById<DashboardCurveCustomView>(R.id.curveView)
        curveView.run {
            // selectedMonth is read as 1-based. For example, 3 gives the March string, and any
            // value outside 1..12, such as 0 or 13, falls through to December. The chosen name
            // fills the revenue label's format string.
            findViewById<TextView>(R.id.revenueLabelTextView).text = context.getString(
                R.string.supplier_dashboard_curve_revenue,
                when (selectedMonth) {
                    1 -> context.getString(R.string.supplier_dashboard_curve_month_january)
                    2 -> context.getString(R.string.supplier_dashboard_curve_month_february)
                    3 -> context.getString(R.string.supplier_dashboard_curve_month_march)
                    4 -> context.getString(R.string.supplier_dashboard_curve_month_april)
                    5 -> context.getString(R.string.supplier_dashboard_curve_month_may)
                    6 -> context.getString(R.string.supplier_dashboard_curve_month_june)
                    7 -> context.getString(R.string.supplier_dashboard_curve_month_july)
                    8 -> context.getString(R.string.supplier_dashboard_curve_month_august)
                    9 -> context.getString(R.string.supplier_dashboard_curve_month_september)
                    10 -> context.getString(R.string.supplier_dashboard_curve_month_october)
                    11 -> context.getString(R.string.supplier_dashboard_curve_month_november)
                    12 -> context.getString(R.string.supplier_dashboard_curve_month_december)
                    else -> context.getString(R.string.supplier_dashboard_curve_month_december)
                }
            )
            findViewById<TextView>(R.id.revenueValueTextView).text = payoutRevenue
            // The total is shown as a plain decimal with no formatting.
            findViewById<TextView>(R.id.missionsValueTextView).text = missionTotal.toString()
        }
    }

    override fun showPayouts(payouts: List<SupplierDashboardPayoutUi>) {
        val view = requireView().findViewById<DashboardTransactionsCustomView>(R.id.transactionView)
        view.run {
            // The view is expanded only when there are no payouts.
            expanded = payouts.isEmpty()
            // Only the first three payouts are bound, and extra items are ignored. Rows past the
            // list size are not rebound: with one payout, rows 2 and 3 keep whatever they showed
            // before.
            payouts.getOrNull(0)?.let {
                findViewById<DashboardTransactionsRowCustomView>(R.id.transaction1View).bind(it)
            }
            payouts.getOrNull(1)?.let {
                findViewById<DashboardTransactionsRowCustomView>(R.id.transaction2View).bind(it)
            }
            payouts.getOrNull(2)?.let {
                findViewById<DashboardTransactionsRowCustomView>(R.id.transaction3View).bind(it)
            }
        }
    }

    override fun showBankDetails(
        remainingCredits: String,
        renewDate: String,
        subscriptionType: String,
        subscriptionAmount: String
    ) {
        val aboCreditsView =
            requireView().findViewById<DashboardAboCardCustomView>(R.id.aboCreditsCardView)
        aboCreditsView.setCardData(
            R.string.supplier_dashboard_abo_credits_title,
            R.drawable.image_diamond,
            remainingCredits,
            -1f
        )
        val renewDateView =
            requireView().findViewById<DashboardAboCardCustomView>(R.id.aboRenewCardView)
        renewDateView.setCardData(
            R.string.supplier_dashboard_abo_renew_title,
            R.drawable.image_calendar,
            renewDate,
            17f
        )
        val subscriptionTypeView =
            requireView().findViewById<DashboardAboCardCustomView>(R.id.aboZenCardView)
        subscriptionTypeView.setCardData(
            R.string.supplier_dashboard_abo_zen_title,
            -1,
            subscriptionType,
            -1f
        )
        val subscriptionAmountView =
            requireView().findViewById<DashboardAboCardCustomView>(R.id.aboPriceCardView)
        subscriptionAmountView.setCardData(
            R.string.supplier_dashboard_abo_price_title,
            -1,
            subscriptionAmount,
            -1f
        )

        // These two views are shown again on each call, so bank details arriving after hideContent
        // bring the section back.
        subscriptionSection.setVisible()
        aboGroup.setVisible()
    }

    override fun hideContent() {
        // Hides exactly the two views that showBankDetails reveals.
        subscriptionSection.setGone()
        aboGroup.setGone()
    }

    override fun setSelectedPeriod(idx: Int) {
        // When idx differs from the current position, the spinner reports the change through
        // onItemSelected, which calls presenter.selectPeriod with that same index.
        monthSpinner.setSelection(idx)
    }

    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // The spinner position goes to the presenter unchanged; the row id is ignored.
        presenter.selectPeriod(position)
    }

    // A cleared selection is ignored, so the presenter keeps its last period.
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
