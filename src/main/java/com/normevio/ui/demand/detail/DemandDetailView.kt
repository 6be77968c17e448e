package com.normevio.ui.demand.detail

import com.normevio.views.base.BaseView

/**
 * The CTA bar, banners and lead card of the detail screen; callers needing other fragment methods
 * cast to DemandDetailFragment.
 */
interface DemandDetailView : BaseView {
    fun hideSecondaryButton()
    fun setRefreshing(visible: Boolean)
    fun hideLeadCta()
    fun hideDispatchCounterBanner()
    fun trackSubscriptionAccessed(supplierPackageId: String?, supplierPackageName: String?, demandServiceId: String?)
    fun hidePropositionBanner()
    fun showRestrictedBanner(visitorCount: Int)
    fun hideCtaLoading()
    fun setPropositionCtaState(isActive: Boolean)
    fun showCtaLoading()
    fun showCtaBar()
    fun hideCtaBar()
    fun openProfile(userId: String)
}
