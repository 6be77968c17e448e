/*
 * Loads a demand, then the first page of its propositions, and updates the dashboard fragment's
 * views from the results. loadDemand stores the id and starts a request. GetDemandCallback stores
 * the returned Demand and calls loadPropositions, which refresh also calls. The two loading flags
 * keep at most one request in flight and make loadPropositions wait until a demand is loaded. The
 * query methods derive state from demand and currentUserId and return false when no demand is
 * loaded. The success callback uses them to choose the benefits banner and to show the list. All
 * requests share one instance tag, which dispose releases in each repository.
 */
package com.normevio.ui.demand.dashboard

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.normevio.R
import com.normevio.extension.setVisible
import com.normevio.models.Demand
import com.normevio.models.Proposition
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.views.atoms.BenefitsView
import com.normevio.views.atoms.leftRightTextView.LightLeftRightAccentTextView
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.custom.EmptyStateView

import java.util.Calendar
import java.util.Date

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The view is cast to DemandDashboardFragment in several places, so this presenter only works when
 * that fragment is its view.
 */
class DemandDashboardPresenterImpl(view: DemandDashboardView, private val stootRepository: StootRepository, private val userRepository: UserRepository, private val configRepository: ConfigRepository) : BasePresenterViewImpl<DemandDashboardView>(view), DemandDashboardPresenter {

    /**
     * Kept as the concrete view type so the repository callbacks below can cast it to the
     * fragment.
     */
    private val demandView: DemandDashboardView = view
    private var demandId: String? = null
    override var demand: Demand? = null
    private var propositions: List<Proposition>? = null
    private var currentUserId: String? = null
    /**
     * Internal so GetDemandCallback can clear it; while it is true, loadPropositions returns
     * without doing anything.
     */
    internal var loadingDemand: Boolean = false
    private var loadingPropositions: Boolean = false

    override fun getPropositions(): List<Proposition>? {
        return propositions
    }

    override fun isDemandOpen(): Boolean {
        return demand?.isOpen ?: false
    }

    /**
     * Returns the payout date, not a refresh time; the payout banner branch reads it and
     * canShowDetails checks it for null.
     */
    override fun getLastRefreshDate(): Date? {
        return demand?.payoutAt
    }

    /**
     * Returns silently while either request is in flight or before a demand is loaded, so an early
     * refresh does nothing; it always asks for page 1.
     */
    fun loadPropositions() {
        if (loadingDemand || loadingPropositions) return
        if (demandId == null || demand == null) return
        loadingPropositions = true
        // The full loading state is shown only when there is nothing to display yet, so a
        // pull-to-refresh keeps the current list on screen.
        if (propositions.isNullOrEmpty()) {
            (demandView as DemandDashboardFragment).setLoading(true)
        }
        stootRepository.getPropositionsPage(getOrCreateInstanceTag(), demandId!!, 1, object : RepositoryExceptionCallback<Pair<List<Proposition>, Int>> {
            // On failure the previous propositions are kept; the swipe spinner is stopped and the
            // flag cleared so a later refresh can run.
            override fun onError(e: Exception) {
                val fragment = demandView as DemandDashboardFragment
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                loadingPropositions = false
                fragment.showContent()
            }

            override fun onSuccess(pair: Pair<List<Proposition>, Int>) {
                val fragment = demandView as DemandDashboardFragment
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                loadingPropositions = false
                val propositions = pair.first
                val propositionsCount = pair.second
                // A null list leaves the stored propositions unchanged and only shows the content.
                if (propositions == null) {
                    fragment.showContent()
                } else {
                    // The fragment's views are touched only while it is attached, but the
                    // propositions are still stored below when it is detached.
                    if (fragment.isAdded) {
                        // The branch order decides the banner. An owner of an open demand with a
                        // proposition gets the customer texts even when payoutAt is also set. A
                        // payout message appears only when neither earlier case matches.
                        if (fragment.presenter.isDemandOpen() && fragment.presenter.isMyMission() && fragment.presenter.canShowBenefits()) {
                            fragment.view?.findViewById<BenefitsView>(R.id.benefitsVw)?.showTitleAndDescriptions(
                                2131231133,
                                fragment.getString(R.string.benefits_customer_booking_title),
                                fragment.getString(R.string.benefits_customer_first_description),
                                fragment.getString(
                                    if (fragment.presenter.isMember()) {
                                        // isMember is true only for an insured package, and picks
                                        // the insurance or the not-available text.
                                        R.string.benefits_customer_insurance_description
                                    } else {
                                        R.string.benefits_customer_insurance_not_available_description
                                    }
                                )
                            )
                            fragment.setBenefitsClickListener(fragment.BenefitsClickListener())
                        } else if (fragment.presenter.isDemandOpen() && fragment.presenter.isDemandAvailable() && fragment.presenter.hasUnreadMessages()) {
                            // Supplier variant: the demand is open, the current user is not its
                            // owner, and the demand has a supplier proposition.
                            fragment.view?.findViewById<BenefitsView>(R.id.benefitsVw)?.showTitleAndDescriptions(
                                2131231133,
                                fragment.getString(R.string.benefits_supplier_title),
                                fragment.getString(R.string.benefits_supplier_first_description),
                                fragment.getString(
                                    if (fragment.presenter.isMember()) {
                                        R.string.benefits_supplier_insurance_description
                                    } else {
                                        R.string.benefits_supplier_insurance_not_available_description
                                    }
                                )
                            )
                            fragment.setBenefitsClickListener(fragment.BenefitsClickListener())
                        } else if (fragment.presenter.canShowDetails()) {
                            // Reached only when payoutAt is non-null, because canShowDetails
                            // checks exactly that.
                            val payoutDate = DateTime(fragment.presenter.getLastRefreshDate())
                            // Payout date plus the 7-day delay
                            val payoutLimitDate = DateTime(payoutDate).plusDays(7)
                            val now = DateTime(Calendar.getInstance())
                            // Formats in the default locale, so a payout on 5 March prints as "5
                            // Mar" in English.
                            val effectivePayoutDate = DateTimeFormat.forPattern("d MMM").print(payoutDate)
                            // Example: payoutAt is 1 March, so the limit is 8 March; on 10 March
                            // the plain payout text is shown, and on 4 March the J+7 text is
                            // shown. Both texts include the formatted date.
                            if (now.isAfter(payoutLimitDate)) {
                                fragment.view?.findViewById<BenefitsView>(R.id.benefitsVw)?.showGeneralInfo(
                                    2131231141,
                                    fragment.getString(R.string.payout_supplier_description, effectivePayoutDate)
                                )
                            } else {
                                fragment.view?.findViewById<BenefitsView>(R.id.benefitsVw)?.showGeneralInfo(
                                    2131231141,
                                    fragment.getString(R.string.payout_supplier_j_plus_7_description, effectivePayoutDate)
                                )
                            }
                            // The payout banner is informational, so any earlier click listener is
                            // removed.
                            fragment.setBenefitsClickListener(null)
                        } else {
                            // No banner applies, so the banner and its separator are hidden and
                            // the listener is cleared.
                            fragment.view?.findViewById<BenefitsView>(R.id.benefitsVw)?.setOnClickListener(null)
                            fragment.view?.findViewById<BenefitsView>(R.id.benefitsVw)?.visibility = View.GONE
                            fragment.view?.findViewById<View>(R.id.benefitsSeparatorVw)?.visibility = View.GONE
                        }
                    }

                    // Stored before the demand check so getPropositions returns the new list when
                    // the adapter reads it below.
                    this@DemandDashboardPresenterImpl.propositions = propositions
                    demand?.let { demand ->
                        if (demand.isOpen && propositions.isEmpty()) {
                            fragment.showContent()
                        } else {
                            // Falls back to the list length when the server count is null; for
                            // example, 3 items with a null count give 3.
                            val pCount = propositionsCount ?: propositions.size
                            if (fragment.isAdded) {
                                fragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                                fragment.view?.findViewById<EmptyStateView>(R.id.emptyStateVw)?.visibility = View.GONE
                                fragment.updateDetailButton()
                                fragment.view?.findViewById<View>(R.id.demandDetailBtnTopSeparatorVw)?.visibility = View.VISIBLE
                                fragment.view?.findViewById<LightLeftRightAccentTextView>(R.id.demandDetailBtn)?.visibility = View.VISIBLE
                                fragment.view?.findViewById<View>(R.id.demandDetailBtnBottomSeparatorVw)?.visibility = View.VISIBLE
                                fragment.view?.findViewById<TextView>(R.id.propositionsListTitleTxtVw)?.run {
                                    setVisible()
                                    // The title depends on whether the current user is not the
                                    // owner of the demand.
                                    text = if (fragment.presenter.isDemandAvailable()) {
                                        fragment.getString(R.string.dashboard_offer)
                                    } else {
                                        fragment.getString(R.string.dashboard_propositions)
                                    }
                                }
                                fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE

                                // The adapter is created only once. Later loads update it in
                                // place.
                                if (fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter == null) {
                                    // The count is passed only here. The update branch sets demand
                                    // and propositions but keeps the count the adapter was built
                                    // with.
                                    val adapter = DemandDashboardAdapter(fragment.requireContext(), fragment.dashboardAction, demand, fragment.presenter.getCurrentUserId(), fragment.presenter.getPropositions(), pCount)
                                    fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                                } else {
                                    val adapter = fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as DemandDashboardAdapter
                                    val list = fragment.presenter.getPropositions()
                                    adapter.demand = demand
                                    adapter.propositions = list
                                    // The cells are rebuilt before notifying, so the RecyclerView
                                    // binds the new demand and propositions.
                                    adapter.buildCells()
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * The id and currentUserId are assigned before the guard. A call made while loading replaces
     * the stored id without starting a second request, and a null id only clears it.
     */
    override fun loadDemand(demandId: String?) {
        this.demandId = demandId
        currentUserId = userRepository.getLanguage()
        if (loadingDemand || this.demandId == null) return
        loadingDemand = true
        // Calls setDemandPublished with false; GetDemandCallback handles the resulting Demand.
        stootRepository.setDemandPublished(getOrCreateInstanceTag(), this.demandId!!, false, GetDemandCallback(this))
    }

    override fun getCurrentUserId(): String? {
        return currentUserId
    }

    /**
     * Cancels or releases everything registered under this presenter's tag in all three
     * repositories.
     */
    override fun dispose() {
        stootRepository.disposeTag(getOrCreateInstanceTag())
        userRepository.disposeTag(getOrCreateInstanceTag())
        configRepository.disposeTag(getOrCreateInstanceTag())
    }

    /**
     * True only when a demand is loaded and its owner id differs from currentUserId.
     */
    override fun isDemandAvailable(): Boolean {
        return demand?.let { it.user.id != currentUserId } ?: false
    }

    override fun hasUnreadMessages(): Boolean {
        return demand?.hasSupplierProposition ?: false
    }

    override fun canShowBenefits(): Boolean {
        return demand?.hasProposition ?: false
    }

    override fun canShowDetails(): Boolean {
        return demand?.payoutAt != null
    }

    override fun isMyMission(): Boolean {
        return demand?.let { it.user.id == currentUserId } ?: false
    }

    /**
     * Comparing to true turns a null demand into false.
     */
    override fun isMember(): Boolean {
        return demand?.isInsuredPackage() == true
    }

    /**
     * Reloads only the propositions; the demand itself is not fetched again.
     */
    override fun refresh() {
        loadPropositions()
    }
}
