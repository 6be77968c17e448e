/*
 * Defines both sides of the apply-customer screen. The presenter receives lifecycle,
 * location-permission, location, item-change, paging and refresh events from the view. The view
 * exposes progress, error, empty-state, switch-banner and cell-update operations for the presenter
 * to drive.
 */
package com.normevio.ui.apply.customer

import com.normevio.ui.apply.customer.models.CellUI
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface ApplyCustomerContract {
    interface Presenter : BaseStatefulPresenter<View> {
        fun loadInitialData()
        fun onDetach()
        fun onLocationPermissionResult(granted: Boolean)
        fun onLocationChanged(latitude: Double, longitude: Double)
        fun onItemChanged(position: Int, isRemoved: Boolean)
        fun onLoadMore()
        fun onRefresh()
        fun setAroundMeEnabled(aroundMeEnabled: Boolean)
    }

    interface View : BaseView {
        fun showProgress()
        fun hideProgress()
        fun showRefreshing()
        fun appendCells(oldSize: Int, cells: List<CellUI>)
        fun removeCell(position: Int)
        fun showError2()
        fun hideError()
        fun showEmptyState()
        fun setSwitchVisible(visible: Boolean)
        fun showSwitchBanner()
    }
}
