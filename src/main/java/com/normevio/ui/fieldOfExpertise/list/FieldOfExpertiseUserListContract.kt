/*
 * Defines the supplier's expertise list screen as a passive view and a presenter. The presenter
 * decides what is rendered: the items or an empty state, a zone or none, a permission prompt. The
 * view forwards taps and child-screen results, and its open methods are the only ways out.
 */
package com.normevio.ui.fieldOfExpertise.list

import com.normevio.modelsView.TruncatedListingItem
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

/**
 * The supplier's own fields of expertise with their packages, and the working zone. The
 * presenter keeps the listed items across recreation.
 */
interface FieldOfExpertiseUserListContract {

    interface View : BaseView {
        fun showItems(items: ArrayList<TruncatedListingItem>)
        fun showEmpty()
        /**
         * city is nullable, so a zone can be shown without a city name, separately from
         * showNoWorkingZone.
         */
        fun showWorkingZone(city: String?)
        fun showNoWorkingZone()
        fun showPermissionRequired()
        fun openLocation()
        fun showAddFieldOfExpertise()
        fun openItem(id: String)
    }

    interface Presenter : BaseStatefulPresenter<View> {
        /**
         * granted tells whether push notifications are enabled when the child screen returns.
         */
        fun onWorkingZoneResult(granted: Boolean)
        fun onFieldOfExpertiseResult(granted: Boolean)
        fun onNotificationActivated()
        fun onLocationClicked()
        fun onAddClicked()
        fun onItemClicked(id: String)
    }
}
