/*
 * Declares the operations of the demand detail screen's presenter. They run from initialisation
 * with a demand id, preview flag and list position, through CTA clicks, subscription, chat,
 * profile, tab and picture-zoom actions, to showing and hiding the error state.
 */
package com.normevio.ui.demand.detail

import com.normevio.views.base.BasePresenter

interface DemandDetailPresenter : BasePresenter {
    fun checkCertifications()
    fun tryToMakeProposition()
    fun openZenSubscription()
    fun secondaryCtaInvoke()
    fun onSecondaryCtaClick()
    fun userUpdateSubscription()
    fun onPrimaryCtaClick()
    fun reportDemand()
    fun hideDemandDetails()
    fun refreshDemand()
    fun openChat()
    fun unfollowDemand()
    fun openCustomerProfile()
    fun showSupplierProfile()
    fun trackDemandView()
    fun dismissDialog()
    /**
     * demandId is nullable, so implementations must cope with a missing id.
     */
    fun init(demandId: String?, isPreview: Boolean, position: Int)
    fun showErrorState()
    fun hideErrorState()
    fun loadAddress()
    fun loadProfile()
    fun selectTab(tab: Int)
    fun openPictureZoom(position: Int)
    fun requestLocationPermission()
    fun resumeSubscription()
}
