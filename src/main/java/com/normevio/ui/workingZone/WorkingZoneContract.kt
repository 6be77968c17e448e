package com.normevio.ui.workingZone

import com.normevio.models.UserAddress
import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

/**
 * Defines the two sides of the working zone screen: the presenter receives user, map and picker
 * events, and the view offers only render and navigation commands.
 */
interface WorkingZoneContract {
    /**
     * Being a BaseStatefulPresenter, its state is what the activity saves and later passes to
     * onRestoreState.
     */
    interface Presenter : BaseStatefulPresenter<View> {
        fun onMapReady()
        fun onAddressEditEnded()
        fun onAddressSelected(userAddress: UserAddress)
        fun onAddressEditStarted()
        fun onValidateClicked()
        /**
         * Called on every seek bar change, but not when the view sets progress through
         * setRadiusProgress.
         */
        fun onRadiusChanged(radius: Int)
    }

    /**
     * Map methods here have no effect before initMap has created the map.
     */
    interface View : BaseView {
        fun clearAddress()
        fun showAddress(address: String)
        fun openLocationPicker()
        fun drawRadiusArea(latitude: Double, longitude: Double, radius: Int)
        fun finishWithSuccess()
        fun showRadius(radius: Int)
        fun disableValidate()
        fun showInvalidAddress()
        fun setRadiusProgress(progress: Int)
        fun moveCamera(latitude: Double, longitude: Double)
        fun enableValidate()
        fun showMissingAddress()
        fun initView()
        fun initSeekBar(min: Int, max: Int, progress: Int)
        fun initMap(latitude: Double, longitude: Double, radius: Int)
    }
}
