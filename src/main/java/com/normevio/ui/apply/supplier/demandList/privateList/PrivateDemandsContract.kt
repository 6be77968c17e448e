/*
 * Declares the two sides of the private demand list screen: a View made only of Unit-returning
 * show, hide and message calls that the Presenter drives, and a Presenter that receives lifecycle
 * and user events from the screen.
 */
package com.normevio.ui.apply.supplier.demandList.privateList

import com.normevio.models.Demand
import com.normevio.models.PagingCollection
import com.normevio.ui.apply.supplier.demandList.model.LeadBannerUI
import com.normevio.ui.apply.supplier.demandList.model.UnavailabilityBannerUI
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface PrivateDemandsContract {

    /**
     * The banner show methods take the same UI models the list adapter binds; showDemands takes a
     * page of demands together with isReloaded and the page number.
     */
    interface View : BaseView {
        fun showMessageWithCode(text: String, code: Int)
        fun showToast(text: String?)
        fun showContent()
        fun showErrorMessage(text: String)
        fun showLeadBanner(data: LeadBannerUI)
        fun showUnavailabilityBanner(data: UnavailabilityBannerUI)
        fun showPaymentRequirementBanner(data: PaymentRequirementBannerModelUI)
        fun showEmptyState()
        fun hideEmptyState()
        fun showDemand(demand: Demand)
        fun showDemands(demands: PagingCollection<Demand>, isReloaded: Boolean, page: Int)
        fun hideDemands()
        fun clearDemands()
        fun setButtonsVisibility(isActiveButtonVisible: Boolean, isMapButtonVisible: Boolean)
        fun hideLeadBanner()
        fun hideUnavailabilityBanner()
        fun showRetry()
        fun hideRetry()
        fun hideProgress()
        fun showNoConnection()
        fun dismissDialog()
    }

    /**
     * Extends BaseStatefulPresenter with View as its type argument; its click and onLoadMore
     * handlers share their names with the events the list adapter reports through its callbacks.
     */
    interface Presenter : BaseStatefulPresenter<View> {
        fun onStart()
        fun onStop()
        fun onResume()
        fun onRetry()
        fun onCreateDemandClicked()
        fun onUnavailabilityBannerClicked()
        fun onPaymentRequirementBannerClicked()
        fun onDemandClicked(demand: Demand)
        fun onLoadMore()
        fun onLeadBannerClicked()
        fun onDemandsReloaded()
        fun onRefresh()
    }
}
