package com.normevio.ui.apply.supplier.demandList.publicList

import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData
import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

/**
 * The contract for the Public Leads screen
 */
interface PublicDemandsContract {


    /**
     * Screen operations the presenter calls. The numbered names such as showLoading3 and
     * showError4 are the names implementations must use.
     */
    interface View : BaseView {

        /**
         * Show the loading indicator without content
         */
        fun showLoading3()

        /**
         * Hide the loading indicator without content
         */
        fun hideLoading3()

        /**
         * Show Credits CTA banner
         */
        fun showLeadBanner(leadBannerUI: LeadBannerUI)

        /**
         * Show payment requirement CTA banner
         */
        fun showPaymentRequirementBanner(bannerModelUI: PaymentRequirementBannerModelUI)

        /**
         * Show the list of demands on the screen.
         *
         * @param pagingCollection [PagingCollection]<[Demand]> to show
         * @param isLoadMore indicates whether to append the [pagingCollection] to an existing list
         *
         * @param hiddenCount number of demands hidden from user
         */
        fun showDemands(pagingCollection: PagingCollection<Demand>, isLoadMore: Boolean, hiddenCount: Int)

        /**
         * Show empty state to user.
         */
        fun showEmpty()

        /**
         * Navigate to the demand details
         */
        fun navigateToDemand(demand: Demand)

        /**
         * Show the filter to user
         */
        fun showFilter()

        /**
         * Hide the filter from user
         */
        fun hideFilter()

        /**
         * Show and error message state to the user.
         *
         * @param message Message describing the error
         */
        fun showError4(message: String)

        /**
         * Show a refresh animation to indicate a refresh is occurring
         */
        fun showRefreshing()

        /**
         * Show message to user.
         *
         * @param message The text to be shown
         */
        fun showMessage2(message: String?)

        /**
         * Takes isLoadMore so a loading state can apply to a page being appended rather than the
         * whole list.
         */
        fun setLoadingState(isLoading: Boolean, isLoadMore: Boolean)
        fun hideRefreshing()
        fun showContent()
        fun showBanner()
        fun hideContent()
    }

    /**
     * Stateful presenter for the Public Leads screen, tied to a View through
     * BaseStatefulPresenter.
     */
    interface Presenter : BaseStatefulPresenter<View> {

        fun onViewReady()
        fun onRefresh()
        fun onResume()
        /**
         * The missing flags and filterParams are passed explicitly, so a filter change reloads
         * the list with the new parameters.
         */
        fun loadDemands(missingSkills: Boolean, missingWorkingZone: Boolean, demandPublicFilterParamsData: DemandPublicFilterParamsData?)
        fun onLoadMore()
        fun onDemandClicked(demand: Demand)
        fun onBannerClicked()
        /**
         * Called after the filter changes so the presenter can reload the list with the new
         * parameters.
         */
        fun onFilterChanged()
        fun onDestroy()
    }
}
