/*
 * Drives a screen where the user sets a working zone, an address plus a radius, shown on a map
 * with a seek bar. Two layers of source values are kept: the default address and radius loaded
 * from the remote profile, and the address and radius the user picks, plus a flag that hides the
 * default after a clear. The derived fields (latitude, longitude, addressLine, radiusInMeter) are
 * rebuilt from those values and are not saved in State. The view is attached first, then
 * onSubscribe or onRestoreState draws the layout, and onMapReady fills in data. Validation sends
 * the zone to UserRepository, tracks an analytics event, posts a bus event and finishes the view.
 */
package com.normevio.ui.workingZone

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.UserAddress
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshWorkingZoneEvent
import com.normevio.repositories.UserRepository
import com.normevio.ui.workingZone.model.StateArgs.Args
import com.normevio.ui.workingZone.model.StateArgs.State
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class WorkingZonePresenter(
    private val userRepository: UserRepository,
    private val busManager: BusManager,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager
) : WorkingZoneContract.Presenter {

    /**
     * Null after onUnSubscribe; every view call goes through ?. so callbacks that arrive while
     * detached do nothing.
     */
    private var view: WorkingZoneContract.View? = null
    private var args: Args? = null

    private var defaultAddress: UserAddress? = null
    private var pickedAddress: UserAddress? = null
    /**
     * True after the user empties the address field; it masks defaultAddress for the map, the
     * buttons and validation without discarding it, and onAddressSelected resets it.
     */
    private var addressCleared: Boolean = false
    /**
     * Radius as received from the profile, kept unclamped; pickedRadiusInMeter holds the raw seek
     * bar value and takes priority over it.
     */
    private var defaultRadiusInMeter: Int? = null
    private var pickedRadiusInMeter: Int? = null
    private var addressLine: String? = null
    /**
     * When true, updateAddressText shows the missing-address message instead of the address text.
     */
    private var currentErrorEnabled: Boolean = false

    // Default map center and radius until an address is known
    private var latitude: Double = 46.52863469527167
    private var longitude: Double = 2.43896484375
    private var radiusInMeter: Int = 15000

    override fun onAttach(view: WorkingZoneContract.View) {
        this.view = view
    }

    override fun onRestoreState(state: BaseState) {
        if (state is State) {
            args = state.args
            defaultAddress = state.defaultAddress
            pickedAddress = state.pickedAddress
            addressCleared = state.addressCleared
            defaultRadiusInMeter = state.defaultRadiusInMeter
            pickedRadiusInMeter = state.pickedRadiusInMeter
            currentErrorEnabled = state.currentErrorEnabled

            // A picked address wins over the default, and the default is used only if not cleared;
            // the derived fields are rebuilt here because State does not hold them.
            pickedAddress?.run {
                this@WorkingZonePresenter.addressLine = this.getAddressLine()
                this@WorkingZonePresenter.latitude = this.latitude
                this@WorkingZonePresenter.longitude = this.longitude
            } ?: run {
                defaultAddress?.takeIf { !addressCleared }?.run {
                    this@WorkingZonePresenter.addressLine = this.getAddressLine()
                    this@WorkingZonePresenter.latitude = this.latitude
                    this@WorkingZonePresenter.longitude = this.longitude
                }
            }

            // Same priority for the radius; with neither value set, radiusInMeter keeps 15000.
            pickedRadiusInMeter?.run {
                radiusInMeter = this
            } ?: run {
                defaultRadiusInMeter?.run {
                    radiusInMeter = this
                }
            }
            refreshView()
        }
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args is Args) {
            analyticsManager.trackScreenDisplayed("working_zone", null)
            this.args = args
            refreshView()
        }
    }

    private fun refreshView() {
        view?.initView()
        // The map radius is 0 while no address is known, otherwise picked, then default, then
        // radiusInMeter; e.g. a default of 20000 with no pick gives 20000.
        view?.initMap(latitude, longitude, if (defaultAddress == null && pickedAddress == null) 0 else pickedRadiusInMeter
            ?: defaultRadiusInMeter ?: radiusInMeter)
        // The seek bar spans 1000 to 100000 meters.
        view?.initSeekBar(1000, 100000, radiusInMeter)
        // Integer division, so 15500 meters shows as 15.
        view?.showRadius(radiusInMeter / 1000)
    }

    override fun onMapReady() {

        // The profile is fetched only when no source value is known yet; restored values are
        // redrawn instead.
        if (pickedRadiusInMeter == null && pickedAddress == null && defaultAddress == null && defaultRadiusInMeter == null) {
            view?.showLoading()
            // The subscription is registered in disposableManager so onUnSubscribe cancels it.
            userRepository.getRemoteProfile(false).executeSingle(
                onSubscribe = {
                    view?.showLoading()
                }, onError = { throwable ->
                    view?.hideLoading()
                    view?.showError(Error(throwable))
                }, onSuccess = { user ->
                    view?.hideLoading()
                    user.workingZone?.city?.let { city ->
                        // Ignore zones that are unset or still at the default coordinates
                        if (user.workingZone != null &&
                            user.workingZone!!.radius > 0 &&
                            (user.workingZone!!.lat != 0.0 || user.workingZone!!.lng != 0.0) &&
                            (user.workingZone!!.lat != 48.853425 || user.workingZone!!.lng != 2.348777)
                        ) {
                            // The default radius is stored raw, but the displayed radius is
                            // clamped, e.g. 400 becomes 1000.
                            defaultAddress = UserAddress(user.workingZone!!.lat, user.workingZone!!.lng, city)
                            addressLine = city
                            latitude = user.workingZone!!.lat
                            longitude = user.workingZone!!.lng
                            defaultRadiusInMeter = user.workingZone!!.radius
                            radiusInMeter = clampRadius(user.workingZone!!.radius)
                            updateAddressText()
                            view?.setRadiusProgress(radiusInMeter)
                            updateMap()
                            refreshButtons()
                        }
                    }
                }).let { disposableManager.add(it) }
        }
        else {
            // After a restore with the address cleared, the clear is replayed to reset the field
            // and the map, then the missing-address error is shown again if it was active.
            if (addressCleared) {
                onAddressEditEnded()
                if (currentErrorEnabled) {
                    updateAddressText()
                }
            }
            else {
                updateAddressText()
                view?.setRadiusProgress(radiusInMeter)
                updateMap()
                refreshButtons()
            }
        }
    }

    override fun onValidateClicked() {
        when {
            // A picked address always validates; the default address validates only once the
            // radius has been moved.
            pickedAddress != null -> updateWorkingZone(pickedAddress!!, clampRadius(radiusInMeter))
            defaultAddress != null && !addressCleared && pickedRadiusInMeter != null -> updateWorkingZone(defaultAddress!!, clampRadius(radiusInMeter))
            else -> {
                // The error is raised only when no usable address exists; an uncleared default
                // with an untouched radius falls through and nothing happens.
                if (defaultAddress == null || addressCleared) {
                    currentErrorEnabled = true
                    updateAddressText()
                }
            }
        }
    }

    override fun onAddressSelected(address: UserAddress) {
        currentErrorEnabled = false
        pickedAddress = address
        addressCleared = false
        addressLine = address.getAddressLine()
        latitude = address.latitude
        longitude = address.longitude
        updateAddressText()
        updateMap()
        refreshButtons()
    }

    override fun onAddressEditStarted() {
        view?.openLocationPicker()
    }

    /**
     * Resets the coordinates to the screen's default center and disables validation;
     * defaultAddress is kept, and addressCleared masks it.
     */
    override fun onAddressEditEnded() {
        pickedAddress = null
        addressLine = null
        latitude = 46.52863469527167
        longitude = 2.43896484375
        addressCleared = true
        view?.clearAddress()
        view?.moveCamera(latitude, longitude)
        view?.disableValidate()
    }

    override fun onRadiusChanged(radius: Int) {
        // The raw value is saved for state and the clamped one is used for drawing and sending, so
        // 500 draws a 1000 meter circle.
        pickedRadiusInMeter = radius
        radiusInMeter = clampRadius(radius)
        updateMap()
        refreshButtons()
    }

    override fun onUnSubscribe() {
        // Pending requests are cancelled before the view is dropped.
        disposableManager.clear()
        view = null
    }

    override fun getState(): BaseState {
        // Only source values are saved; onRestoreState derives the rest.
        return State(args, defaultAddress, pickedAddress, addressCleared, defaultRadiusInMeter, pickedRadiusInMeter, currentErrorEnabled)
    }

    private fun updateAddressText() {
        if (currentErrorEnabled) {
            view?.showMissingAddress()
        }
        else {
            view?.showInvalidAddress()
            addressLine?.let { view?.showAddress(it) }
                ?: view?.clearAddress()
        }

    }

    private fun updateMap() {
        // The circle is drawn only with a picked address or an uncleared default, while the radius
        // label always updates.
        if (pickedAddress != null || defaultAddress != null && !addressCleared) {
            view?.drawRadiusArea(latitude, longitude, radiusInMeter)
        }
        view?.showRadius(radiusInMeter / 1000)
    }

    private fun refreshButtons() {
        // Same two cases that onValidateClicked accepts, so an enabled button always leads to an
        // update request.
        if (pickedAddress != null || (pickedRadiusInMeter != null && defaultAddress != null && !addressCleared)) {
            view?.enableValidate()
        }
        else {
            view?.disableValidate()
        }
    }

    private fun clampRadius(integer: Int?): Int {
        // Lower bound only: null gives 1000, 500 gives 1000, and 25000 stays 25000.
        return integer?.let { Math.max(1000, it) } ?: 1000
    }

    private fun updateWorkingZone(address: UserAddress, radius: Int) {
        // On completion the new zone is tracked, posted on the bus so other subscribers can
        // refresh, and the screen finishes.
        userRepository.updateLocation(address.latitude, address.longitude, address.getAddressLine(), radius).executeCompletable(
            onSubscribe = {
                view?.showLoading()
            }, onError = { error ->
                view?.hideLoading()
                view?.showError(Error(error))
            }, onComplete = {
                val origin = args?.origin
                val properties = Properties()
                if (!origin.isNullOrEmpty()) {
                    // The origin is added only when it is present and nonempty.
                    properties.put("origin", origin)
                }
                Analytics.with(analyticsManager.application).track("supplier_has_set_working_zone_front", properties)
                busManager.post(RefreshWorkingZoneEvent(address, radius))
                view?.finishWithSuccess()
            })
    }
}
