/*
 * Drives the public demand list for a supplier. It loads a page of demands together with the apply
 * info, then picks which banners, filter and list the view shows. Paging uses the after cursor
 * stored in filterParams: a refresh clears it and each loaded page sets it. Bus events, including
 * the ApplyInfoEvent this presenter posts itself, trigger a full refresh or a reload of the apply
 * info and banners. The bus handler is registered in onSubscribe or onRestoreState and removed,
 * along with pending requests, in onUnSubscribe.
 */
package com.normevio.ui.apply.supplier.demandList.publicList

import android.location.Location

import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData
import com.normevio.domain.model.supplier.apply.ApplyInfo
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.models.SubscriptionType
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.AppliedEvent
import com.normevio.module.bus.ApplyInfoEvent
import com.normevio.module.bus.BusEvent
import com.normevio.module.bus.RefreshApplyPublicTabEvent
import com.normevio.module.bus.RefreshApplyTabEvent
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

import io.reactivex.Single

class PublicDemandsPresenter(
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager,
        private val disposableManager: DisposableManager,
        private val busManager: BusManager
) : PublicDemandsContract.Presenter {

    private var view: PublicDemandsContract.View? = null

    private var args: StateArgs.Args? = null
    /**
     * Set from the missingSkills flag; when true, no demands are requested and the filter is
     * hidden.
     */
    private var blockedByPlan: Boolean = false
    private var blockedByVerification: Boolean = false
    /**
     * Holds the request filters and also the paging cursor; when null, no demand request is made
     * at all.
     */
    private var filterParams: DemandPublicFilterParamsData? = null
    private var demands: PagingCollection<Demand>? = null
    private var applyInfo: ApplyInfo? = null
    /**
     * Holds the silent flag of the last load, so it is true after a load-more page and false after
     * a refresh.
     */
    private var isLoadMore = false
    /**
     * Running count of applicable demands over all pages since the last refresh; it is not part of
     * the saved state.
     */
    private var loadedCount = 0



    override fun getState(): BaseState =
        StateArgs.State(args, blockedByPlan, blockedByVerification, filterParams, applyInfo, isLoadMore, demands)
    override fun onResume() {
        refreshApplyInfo()
    }

    override fun onAttach(view: PublicDemandsContract.View) {
        this.view = view as PublicDemandsContract.View
    }

    override fun onViewReady() {
        if (userRepository.isAvailable()) {
            view?.hideContent()
        } else {
            view?.showContent()
        }
    }

    /**
     * Copies the saved fields and re-registers the bus handler. The list is redrawn, without a new
     * request, only when both demands and apply info were saved. Any other state type is ignored.
     */
    override fun onRestoreState(state: BaseState?) {
        if (state is StateArgs.State) {
            busManager.register(this::handleBusEvent)
            args = state.args
            blockedByPlan = state.missingSkills
            blockedByVerification = state.missingWorkingZone
            filterParams = state.filterRequest
            demands = state.pagingCollection
            applyInfo = state.applyInfo
            isLoadMore = state.isLoadMore

            args?.currentUserId?.let {
                view?.showError4(it)
            }
            demands?.let {
                applyInfo?.let { appinfo ->
                    onDemandsLoaded(it, appinfo, isLoadMore)
                }
            }
        }
    }

    /**
     * Only StateArgs.Args starts the screen: it registers the bus handler, copies the blocking
     * flags and filters, and triggers a first load. Any other args leave the presenter idle.
     */
    override fun onSubscribe(args: BaseArgs?) {
        if (args is StateArgs.Args) {
            busManager.register(this::handleBusEvent)
            this.args = args
            blockedByPlan = args.missingSkills
            blockedByVerification = args.missingWorkingZone
            filterParams = args.filterRequest
            view?.showError4(args.currentUserId)
            onRefresh()
        }
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        busManager.unregister()
        view = null
    }


    /**
     * Replaces the blocking flags and filters, then reloads from the first page.
     */
    override fun loadDemands(blockedByPlan: Boolean,
                             blockedByVerification: Boolean,
                             filterParams: DemandPublicFilterParamsData?) {
        this.blockedByPlan = blockedByPlan
        this.blockedByVerification = blockedByVerification
        this.filterParams = filterParams
        onRefresh()
    }

    /**
     * Loads the next page only after a first page exists and reports more items. It runs silently
     * and asks for apply info with the refresh flag set to false.
     */
    override fun onLoadMore() {
        demands?.let {
            if (it.hasMoreItems()) {
                loadDemandsAsync(false, true)
            }
        }
    }

    /**
     * Clearing the cursor and the count restarts paging from the first page, so the count is
     * rebuilt from the new pages.
     */
    override fun onRefresh() {
        filterParams?.after = null
        loadedCount = 0
        view?.showLoading3()
        loadDemandsAsync(true, false)
    }

    override fun onDemandClicked(demand: Demand) {
        // Exactly (0.0, 0.0) is reported as no location, while (0.0, 5.0) still builds one.
        val skillLocation = when {
            demand.latitude == 0.0 && demand.longitude == 0.0 -> null
            else -> Location("").apply {
                latitude = demand.latitude
                longitude = demand.longitude
            }
        }
        analyticsManager.trackSupplierDemandDetail(
                demand.packageId,
                demand.packageCategory?.name,
                demand.id, skillLocation,
                demand.priceUnit
        )
        view?.navigateToDemand(demand)
    }

    override fun onBannerClicked() {
        refreshApplyInfo()
    }

    override fun onFilterChanged() {
        view?.showEmpty()
    }

    /**
     * An identity check takes precedence: when it is required, only hideRefreshing is called, even
     * if documents are also required. With no requirement or no apply info, nothing happens.
     */
    override fun onDestroy() {
        val hasIdentityCheckRequired = applyInfo?.paymentRequirements?.hasIdentityCheckRequired()
                ?: false
        val hasIDDocumentCheckRequired = applyInfo?.paymentRequirements?.hasIDDocumentRequired()
                ?: false
        val hasAdditionalCheckRequired = applyInfo?.paymentRequirements?.hasAdditionalDocumentRequired()
                ?: false

        when {
            hasIdentityCheckRequired -> {
                view?.hideRefreshing()
            }
            hasIDDocumentCheckRequired || hasAdditionalCheckRequired -> {
                view?.setLoadingState(hasIDDocumentCheckRequired, hasAdditionalCheckRequired)
            }
        }
    }

    /**
     * Stores the page and its cursor for the next onLoadMore. An empty page shows the refreshing
     * state and leaves the banners and the count unchanged.
     */
    private fun onDemandsLoaded(demands: PagingCollection<Demand>, applyInfo: ApplyInfo, isLoadMore: Boolean) {
        this.demands = demands
        this.isLoadMore = isLoadMore
        filterParams?.after = demands.paging.after
        if (!demands.isEmpty()) {
            updateBanners(applyInfo)
            // The button flag is true only for a LEAD plan. For the count below, a page whose slot
            // states are applied, full, null and two other values adds 2.
            val subscriptionPlan = applyInfo.subscriptionPlan
            val showButton = subscriptionPlan.subscriptionType == SubscriptionType.LEAD
            // Only demands with a known slot state that are neither applied nor full are counted
            loadedCount += demands.elements.filter {
                val state2 = it.slots?.state
                state2 != null && state2 != "applied" && state2 != "full"
            }.size
            view?.showDemands(demands, showButton, loadedCount)
        } else {
            view?.showRefreshing()
        }
    }

    /**
     * Banner priority is a payment requirement banner first, then the lead banner for LEAD plans,
     * otherwise just the filter.
     */
    private fun updateBanners(appInfo: ApplyInfo) {
        val paymentRequirements = PaymentRequirementBannerModelUI.fromRequirements(appInfo.paymentRequirements)

        when {
            paymentRequirements != null && paymentRequirements.hasPaymentRequirement -> {
                view?.hideLoading3()
                view?.showPaymentRequirementBanner(paymentRequirements)
            }
            appInfo.subscriptionPlan.subscriptionType == SubscriptionType.LEAD -> {
                view?.showFilter()

                // A null balance becomes 0 and a negative one is clamped to 0, while 12.5 stays
                // 12.5.
                val balance = appInfo.subscriptionPlan.leadCreditsBalance ?: 0f

                view?.showLeadBanner(LeadBannerUI(
                        isLeadSupplier = true,
                        creditsBalance = if (balance >= 0) balance else 0f))
            }
            else -> {
                view?.showFilter()
                view?.hideLoading3()
            }
        }
    }

    /**
     * Forces a fresh apply info fetch and drops its result. On success, the posted ApplyInfoEvent
     * makes handleBusEvent fetch it again with refresh set to false and update the banners.
     */
    private fun refreshApplyInfo() {
        disposableManager.addDisposable(
                userRepository.getApplyInfo(true).executeSingle (
                        onSuccess = { busManager.post(ApplyInfoEvent()) }
                )
        )
    }

    /**
     * blockedByPlan is checked before blockedByVerification; in either blocked case no request is
     * made.
     */
    private fun loadDemandsAsync(refreshInfo: Boolean, silent: Boolean) {
        when {
            blockedByPlan -> {
                view?.hideLoading()
                view?.hideFilter()
            }
            blockedByVerification -> {
                view?.hideLoading()
                view?.showBanner()
            }
            else -> {
                // Single.zip shows the page only if both the demand request and the apply info
                // request succeed; a failure in either goes to onError.
                filterParams?.let { params ->
                    val observables = Single.zip(
                            userRepository.filterPublicDemand(params),
                            userRepository.getApplyInfo(refreshInfo),
                            PagingApplyInfoZipper.instance)

                    disposableManager.addDisposable(
                            observables.executeSingle (
                                    onSubscribe = { if (!silent)  view?.showLoading() },
                                    onError = { error ->
                                        if (!silent) view?.hideLoading()
                                        view?.showError(Error(error))
                                    },
                                    onSuccess = {
                                        if (!silent) view?.hideLoading()
                                        if (refreshInfo) {
                                            // Lets subscribers, including this presenter's own
                                            // handler, reload the apply info and banners after a
                                            // forced refresh.
                                            busManager.post(ApplyInfoEvent())
                                        }
                                        onDemandsLoaded(it.first, it.second, silent)
                                    }
                            )
                    )
                }
            }
        }
    }

    /**
     * Applied events only show a message, while both refresh events restart paging from the first
     * page.
     */
    private fun handleBusEvent(event: BusEvent) {
        when (event) {
            is AppliedEvent -> view?.showMessage2(event.demandId)
            is RefreshApplyTabEvent, is RefreshApplyPublicTabEvent -> onRefresh()
            is ApplyInfoEvent -> {
                // Keeps the fetched apply info so that later state saves and onDestroy see it.
                disposableManager.add(
                        userRepository.getApplyInfo(false).executeSingle (
                                onSuccess = {
                                    applyInfo = it
                                    updateBanners(it)
                                }
                        )
                )
            }
        }
    }
}
