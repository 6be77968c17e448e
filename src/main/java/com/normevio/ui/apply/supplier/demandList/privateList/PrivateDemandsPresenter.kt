/*
 * Drives a supplier's paged list of private demands and the banners or empty-state screens derived
 * from the supplier's apply info. onStart resets the paging cursor and pending counter, then
 * loadDemands fetches one demand page together with apply info and hands both to bindDemands.
 * bindDemands stores them, advances the cursor and chooses between the empty-state path and
 * banners plus list. Bus events either restart the list or refetch apply info to redraw banners,
 * and refreshApplyInfo posts ApplyInfoEvent after a fresh fetch. getState and onRestoreState carry
 * the cursor, last page and apply info across recreation, and onUnSubscribe disposes pending
 * requests and detaches the bus and view.
 */
package com.normevio.ui.apply.supplier.demandList.privateList

import android.location.Location
import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.domain.model.user.activePackageIds
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.models.Pair
import com.normevio.models.SubscriptionType
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.AppliedEvent
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.module.bus.BusEvent
import com.normevio.module.bus.RefreshApplyPrivateTabEvent
import com.normevio.module.bus.RefreshApplyPublicTabEvent
import com.normevio.module.bus.RefreshApplyTabEvent
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.ui.apply.supplier.demandList.model.UnavailabilityBannerUI
import com.normevio.ui.apply.supplier.demandList.privateList.StateArgs.Args
import com.normevio.ui.apply.supplier.demandList.privateList.StateArgs.State
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsDateFormat
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date

internal class PrivateDemandsPresenter(
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val busManager: BusManager,
    private val disposableManager: DisposableManager
) : PrivateDemandsContract.Presenter {

    /**
     * Set by bindDemands from the call that produced the last page, and saved in State.
     */
    private var loadMore: Boolean = false
    private var view: PrivateDemandsContract.View? = null
    /**
     * The after cursor starts null so the first request asks for the first page; bindDemands
     * replaces it with each response's paging.after.
     */
    private var filterParams = DemandPrivateFilterParamsData(20, null)
    private var args: Args? = null
    /**
     * Only the most recently received page, because bindDemands replaces it on every load rather
     * than merging.
     */
    private var demands: PagingCollection<Demand>? = null
    private var applyInfo: ApplyInfo? = null
    /**
     * Running total of open-slot demands across loaded pages, reset only by onStart; for example 3
     * open on page one and 2 on page two show 5.
     */
    private var pendingCount: Int = 0
    override fun onLoadMore() {
        // Loads only when the last page reports more items, without asking for an apply-info
        // reload and without the full-screen loading indicator.
        demands?.takeIf { it.hasMoreItems() }?.let {
            loadDemands(false, true)
        }
    }

    /**
     * Arguments of any other type are ignored. The bus listener is registered before onStart so
     * refresh events raised during the first load reach onBusEvent.
     */
    override fun onSubscribe(args: BaseArgs) {
        if (args is Args) {
            this.args = args
            busManager.register {
                onBusEvent(it)
            }
            view?.showErrorMessage(args.currentUserId)
            onStart()
        }
    }

    override fun onDemandClicked(demand: Demand) {
        var location: Location? = null

        // A coordinate pair of exactly 0.0, 0.0 is treated as absent, so analytics receives a null
        // location.
        if (demand.latitude != 0.0 || demand.longitude != 0.0) {
            location = Location("").apply {
                latitude = demand.latitude
                longitude = demand.longitude
            }
        }

        analyticsManager.trackSupplierDemandDetail(
            demand.packageId,
            demand.packageCategory?.name,
            demand.id,
            location,
            demand.priceUnit
        )

        view?.showDemand(demand)
    }

    /**
     * Disposing pending requests first stops their callbacks, and every view call below is
     * null-safe once view is cleared.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        busManager.unregister()
        view = null
    }

    /**
     * Registers the bus listener here as well as in onSubscribe, then restores fields without any
     * network request.
     */
    override fun onRestoreState(savedState: BaseState) {
        busManager.register {
            onBusEvent(it)
        }

        if (savedState is State) {
            this.args = savedState.args
            this.filterParams = savedState.filterRequest
            this.demands = savedState.pagingCollection
            this.applyInfo = savedState.applyInfo
            loadMore = savedState.isLoadMore

            args?.currentUserId?.let { view?.showErrorMessage(it) }

            // Redraws only when both the page and apply info were saved. pendingCount is not part
            // of State, so bindDemands adds this page's open demands to the current in-memory
            // total.
            demands?.let { demands ->
                applyInfo?.let { applyInfo ->
                    bindDemands(demands, applyInfo, false)
                }
            }
        }
    }

    override fun onAttach(view: PrivateDemandsContract.View) {
        this.view = view as PrivateDemandsContract.View
    }

    override fun onCreateDemandClicked() {
        view?.hideDemands()
    }

    override fun onDemandsReloaded() {
        refreshApplyInfo()
    }

    override fun onRefresh() {
        view?.hideEmptyState()
    }

    override fun onLeadBannerClicked() {
        refreshApplyInfo()
    }

    override fun onPaymentRequirementBannerClicked() {
        if (userRepository.isAvailable()) {
            view?.showContent()
        } else {
            view?.dismissDialog()
        }
    }

    override fun onUnavailabilityBannerClicked() {
        // A missing applyInfo or missing paymentRequirements counts as not required.
        val hasIdentityCheckRequired: Boolean = applyInfo?.paymentRequirements?.hasIdentityCheckRequired() ?: false
        val hasIDDocumentRequired: Boolean = applyInfo?.paymentRequirements?.hasIDDocumentRequired() ?: false
        val hasAdditionalDocumentRequired: Boolean = applyInfo?.paymentRequirements?.hasAdditionalDocumentRequired() ?: false

        // An identity check outranks document requirements; when nothing is required the click
        // does nothing.
        when {
            hasIdentityCheckRequired -> view?.showNoConnection()
            hasIDDocumentRequired || hasAdditionalDocumentRequired -> view?.setButtonsVisibility(hasIDDocumentRequired, hasAdditionalDocumentRequired)
        }
    }

    override fun onResume() {
        busManager.post(RefreshApplyPublicTabEvent())
        // Runs the profile-based empty-state handling whenever apply info is known, without
        // checking whether the list is empty.
        applyInfo?.let {
            handleEmptyDemandsList(it)
        }
    }

    /**
     * Clearing the cursor and counter before loading makes the request start from the first page
     * and the count start from zero; apply info is reloaded as well.
     */
    override fun onStart() {
        filterParams.after = null
        pendingCount = 0
        view?.clearDemands()
        loadDemands(true, false)
    }

    override fun onStop() {
        refreshApplyInfo()
    }

    override fun onRetry() {
        view?.showRetry()
    }

    /**
     * pendingCount is not saved, so a restored screen keeps whatever count is in memory.
     */
    override fun getState(): BaseState {
        return State(args, filterParams, demands, applyInfo, loadMore)
    }

    /**
     * Both refresh events restart the list from its first page. ApplyInfoEvent, which this
     * presenter itself posts from loadDemands and refreshApplyInfo, refetches apply info with
     * false and redraws.
     */
    private fun onBusEvent(it: BusEvent) {
        when (it) {
            is AppliedEvent -> {
                val demandId = it.demandId
                view?.showToast(demandId)
            }
            is RefreshApplyTabEvent -> onStart()
            is RefreshApplyPrivateTabEvent -> onStart()
            is ApplyInfoEvent -> {
                disposableManager.add(
                    userRepository.getApplyInfo(false)
                        .executeSingle() {
                            applyInfo = it

                            // A null page falls to the else branch, so banners are shown before
                            // any page has loaded.
                            if (demands?.isEmpty() == true) {
                                handleEmptyDemandsList(it)
                            } else {
                                showBanners(it)
                            }
                        }
                )
            }
        }
    }

    /**
     * Priority is payment requirement, then unavailability, then a lead plan, otherwise every
     * banner is hidden.
     */
    private fun showBanners(applyInfo: ApplyInfo) {
        val paymentRequirementUI = PaymentRequirementBannerModelUI.fromRequirements(applyInfo.paymentRequirements)
        if (paymentRequirementUI != null && paymentRequirementUI.hasPaymentRequirement) {
            view?.hideLeadBanner()
            view?.hideUnavailabilityBanner()
            view?.showPaymentRequirementBanner(paymentRequirementUI)
        } else if (applyInfo.unavailability.isUnavailable()) {
            view?.hideLeadBanner()
            view?.hideRetry()
            // An unavailable supplier without an end date gets the lead banner hidden and no
            // unavailability banner.
            if (applyInfo.unavailability.endAt != null) {
                view?.showUnavailabilityBanner(UnavailabilityBannerUI(applyInfo.unavailability.isUnavailable(), applyInfo.unavailability.getRemainingDaysCount()))
            }
        } else {
            if (applyInfo.subscriptionPlan.subscriptionType == SubscriptionType.LEAD) {
                view?.hideUnavailabilityBanner()
                view?.hideRetry()
                // The lead banner needs a non-null credit balance, converted to Float for the UI
                // model.
                applyInfo.subscriptionPlan.leadCreditsBalance?.let { leadCreditsBalance ->
                    view?.showLeadBanner(LeadBannerUI((true), leadCreditsBalance.toFloat()))
                }
            } else {
                view?.hideLeadBanner()
                view?.hideUnavailabilityBanner()
                view?.hideRetry()
            }
        }
    }

    /**
     * Fetches apply info with true but ignores the result here; the posted ApplyInfoEvent makes
     * onBusEvent fetch again and redraw.
     */
    private fun refreshApplyInfo() {
        disposableManager.addDisposable(
            userRepository.getApplyInfo(true)
                .executeSingle(onSuccess = {
                    busManager.post(ApplyInfoEvent())
                })
        )
    }

    private fun bindDemands(demands: PagingCollection<Demand>, applyInfo: ApplyInfo, isLoadMore: Boolean) {
        loadMore = isLoadMore
        this.demands = demands
        this.applyInfo = applyInfo
        // Storing the response's cursor makes the next onLoadMore request the following page.
        filterParams.after = demands.paging.after

        // An empty page takes the empty-state path even during load more, so the banners are not
        // refreshed in that case.
        when (demands.isEmpty()) {
            true -> handleEmptyDemandsList(applyInfo)
            false -> {
                showBanners(applyInfo)
                val plan = applyInfo.subscriptionPlan
                var countPendingAux = pendingCount
                // Demands whose slot is still open (not applied, achieved, cancelled or deleted)
                countPendingAux += demands.elements.filter {
                    // A null slot state is not counted; states null, "applied" and two other
                    // strings give a count of 2.
                    it.slots?.state != null &&
                    it.slots?.state != "applied" &&
                    it.slots?.state != "achieved" &&
                    it.slots?.state != "cancelled" &&
                    it.slots?.state != "deleted"
                }.count()
                pendingCount = countPendingAux

                // The second argument is true only for a LEAD subscription plan.
                view?.showDemands(
                    demands,
                    plan.subscriptionType == SubscriptionType.LEAD,
                    countPendingAux
                )
            }
        }

    }

    /**
     * zip emits only when both requests succeed; either failure reaches onError once. Load-more
     * calls never toggle the loading indicator.
     */
    private fun loadDemands(reloadApplyInfo: Boolean, isLoadMore: Boolean) {
        disposableManager.addDisposable(
            Single.zip(
                userRepository.filterPrivateDemand(filterParams),
                userRepository.getApplyInfo(reloadApplyInfo),
                DemandsWithApplyInfo
            )
                .executeSingle(onSubscribe = {
                    if (!isLoadMore) {
                        view?.showLoading()
                    }
                },
                    onError = {
                        if (!isLoadMore) {
                            view?.hideLoading()
                        }
                        view?.showError(Error(it))
                    },
                    onSuccess = {
                        if (!isLoadMore) {
                            view?.hideLoading()
                        }

                        if (reloadApplyInfo) {
                            // Posting only after a reload lets the bus handler redraw banners from
                            // the newly fetched apply info.
                            busManager.post(ApplyInfoEvent())
                        }

                        bindDemands(it.first, it.second, isLoadMore)
                    }
                )
        )
    }

    private fun handleEmptyDemandsList(applyInfo: ApplyInfo) {
        // A failed profile lookup is treated as the supplier having contracted packages.
        userRepository.getRemoteProfile(false)
            .executeSingle(onError = {
                showEmptyDemands(false, applyInfo)
            }, onSuccess = { profile ->
                showEmptyDemands(profile.activePackageIds().isEmpty(), applyInfo)
            })
    }

    private fun showEmptyDemands(isEmptyPackagesContracted: Boolean, applyInfo: ApplyInfo) {
        // No active packages shows the empty state first; otherwise an unavailable supplier sees
        // its end date, or today's date when endAt is null, plus remaining days.
        when {
            isEmptyPackagesContracted -> view?.showEmptyState()
            applyInfo.unavailability.isUnavailable() -> {
                val date: Date = applyInfo.unavailability.endAt ?: Date()
                view?.showMessageWithCode(UtilsDateFormat.shortDateFormat.format(date),
                    applyInfo.unavailability.getRemainingDaysCount())
            }
            else -> view?.hideProgress()
        }
    }

    /**
     * Combiner for Single.zip that packs the page and apply info into the app's own Pair, read
     * back as first and second.
     */
    private object DemandsWithApplyInfo : BiFunction<PagingCollection<Demand>, ApplyInfo, Pair<PagingCollection<Demand>, ApplyInfo>> {
        override fun apply(demands: PagingCollection<Demand>, applyInfo: ApplyInfo) = Pair(demands, applyInfo)
    }
}
