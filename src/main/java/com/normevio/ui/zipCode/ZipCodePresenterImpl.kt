/*
 * Resolves a postal code to a UserAddress and returns it as the activity result. init picks the
 * path once. With the place geocoder, searchZipCode starts a SearchAddress query and the answer
 * arrives later through showAddress. Otherwise it subscribes to a repository lookup tracked by
 * disposableManager. Both paths store the result in address, which confirmAddress needs to be
 * non-null. The view is cast to ZipCodeActivity to reach its widgets directly.
 */
package com.normevio.ui.zipCode

import android.app.Activity
import android.content.Intent
import com.normevio.extension.executeSingle
import com.normevio.models.UserAddress
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl
import kotlinx.android.synthetic.main.activity_zip_code.*

class ZipCodePresenterImpl(
    view: ZipCodeView,
    private val userRepository: UserRepository,
    private val otherRepository: OtherRepository,
    private val disposableManager: DisposableManager
) : BasePresenterViewImpl<ZipCodeView>(view), ZipCodePresenter{

    // Latest resolved address; while it is null, confirmAddress does nothing.
    private var address: UserAddress? = null
    private var usePlaceApiGeocoder = false

    override fun searchZipCode(zipCode: String) {
        val activity = view as ZipCodeActivity
        if(usePlaceApiGeocoder) {
            activity.showLoading()
            // The country is appended to the search text, so 75001 is sent as "75001, FRANCE".
            val query = "$zipCode, FRANCE"
            activity.searchAddress?.search(query, -1)
        } else {
            disposableManager.add(otherRepository.getZipCodeLocation(zipCode)
                .executeSingle({
                    activity.showLoading()
                }, {
                    activity.hideLoading()
                    activity.onError2()
                }, {
                    address = UserAddress(it.latitude, it.longitude, null, it.zipCode, it.cityName)
                    activity.showCityName(it.cityName)
                    activity.validateBtn.isEnabled = true
                    activity.hideLoading()
                }))
        }
    }

    override fun clearCity() {
        val activity = view as ZipCodeActivity
        activity.showCityName("")
        activity.validateBtn.isEnabled = false
    }

    override fun showAddress(userAddress: UserAddress) {
        val activity = view as ZipCodeActivity
        address = userAddress
        activity.hideLoading()
        // With a null locality the address is still stored, but the label and the button stay as
        // they were.
        userAddress.locality?.let {
            activity.showCityName(it)
            activity.validateBtn.isEnabled = true
        }
    }

    override fun confirmAddress() {
        address?.let {
            val activity = view as ZipCodeActivity
            val result = Intent()
            result.putExtra("customer_address_result_key", it)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }

    override fun dispose() {
        // Called from the activity's onStop, this drops pending repository work tied to this
        // presenter's tag and to disposableManager.
        userRepository.disposeTag(this.getOrCreateInstanceTag())
        disposableManager.clear()
    }

    override fun init(usePlaceApiGeocoder: Boolean) {
        this.usePlaceApiGeocoder = usePlaceApiGeocoder
    }
}
