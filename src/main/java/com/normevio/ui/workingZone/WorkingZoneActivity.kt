/*
 * Screen where the user picks an address and a radius, shown as a circle on a map. The activity is
 * a passive view: it forwards clicks, seek bar moves, map readiness and picker results to the
 * presenter, and the presenter calls back the View methods to render. The presenter is attached
 * and then either subscribed with intent args or restored from the saved bundle. Map drawing
 * methods do nothing until initMap has built the MapHandler and its GoogleMap exists.
 */
package com.normevio.ui.workingZone

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.models.UserAddress
import com.normevio.ui.location.LocationActivity
import com.normevio.ui.workingZone.model.StateArgs
import com.normevio.utils.UtilsTheme
import com.normevio.utils.UtilsView
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.views.custom.AddressSelectableView
import com.normevio.views.map.MapHandler
import com.normevio.views.map.UtilsMap
import kotlinx.android.synthetic.main.activity_working_zone.*

class WorkingZoneActivity : BaseActivity(), WorkingZoneContract.View {

    // Set only when activityViewComponent is non-null; every presenter call below requires it to
    // be set.
    lateinit var presenter: WorkingZoneContract.Presenter
    private var mapHandler: MapHandler? = null

    companion object {
        /**
         * Packs origin into StateArgs.Args, which onCreate reads back through getActivityArgs on
         * first launch.
         */
        fun createIntent(context: Context, origin: String): Intent {
            val intent = Intent(context, WorkingZoneActivity::class.java)
            intent.putIntentArgs(StateArgs.Args(origin))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityViewComponent?.let {
            presenter = (it as DaggerAppComponent.ViewComponentImpl).workingZonePresenterProvider.get()
        }

        setContentView(R.layout.activity_working_zone)

        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_close)
            it.title = getString(R.string.working_zone_workflow_title)
        }

        presenter.apply {
            // Attach must come before subscribe or restore, since both may call back into the
            // view.
            onAttach(this@WorkingZoneActivity)

            // A null bundle means first launch, so state comes from the intent; otherwise it comes
            // from what onSaveInstanceState stored.
            if (savedInstanceState == null) {
                onSubscribe(getActivityArgs())
            } else {
                onRestoreState(savedInstanceState.getSavedInstance())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the map, fragment and listener references held by the handler so they are not kept
        // past this activity.
        mapHandler?.apply {
            googleMap?.clear()
            googleMap = null
            mapFragment = null
            listener = null
        }

        presenter.onUnSubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored; 600 matches the code used in
        // openLocationPicker.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                600 -> {
                    // A missing extra or null data yields null, and then the presenter is not told
                    // anything.
                    val userAddress = data?.extras?.get("LOCATION_LAT_LNG") as UserAddress?
                    userAddress?.let {
                        presenter.onAddressSelected(it)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Both back and the toolbar close icon end here, reporting RESULT_CANCELED, unlike
        // finishWithSuccess.
        setResult(RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Pairs with onRestoreState in onCreate, which reads this presenter state after
        // recreation.
        outState.putSavedInstance(presenter.state)
    }

    override fun clearAddress() {
        addressView.setAddress(null, false)
    }

    override fun showAddress(address: String) {
        addressView.setAddress(address, true)
    }

    override fun openLocationPicker() {
        val intent = Intent(applicationContext, LocationActivity::class.java)
        intent.putExtra("origin_tracking_key", "working_zone")
        // Same request code as onActivityResult checks, so the picked address comes back to the
        // presenter.
        startActivityForResult(intent, 600)
    }

    override fun drawRadiusArea(latitude: Double, longitude: Double, radius: Int) {
        mapHandler?.let { handler ->
            val latLng = LatLng(latitude, longitude)
            handler.googleMap?.let { googleMap ->
                googleMap.clear()
                if (radius > 0) {
                    val strokeColor = UtilsTheme.getPrimaryColor(this)
                    // Fill uses the stroke color with alpha 40 of 255, so the area is a faint tint
                    // of the outline.
                    val fillColor = ColorUtils.setAlphaComponent(strokeColor, 40)
                    val strokeWidth = UtilsView.dpToPx(this, 2)
                    val circle = googleMap.addCircle(
                            CircleOptions()
                                    .center(latLng)
                                    .radius(radius.toDouble())
                                    .strokeWidth(strokeWidth.toFloat())
                                    .strokeColor(strokeColor)
                                    .fillColor(fillColor)
                    )
                    // Zoom is derived from the drawn circle so the whole area fits on screen
                    // around its center.
                    val zoom = UtilsMap.calculateZoomLevel(circle)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
                }
            }
        }
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun enableValidate() {
        validateBtn.setPrimaryState(true)
    }

    override fun showRadius(radius: Int) {
        radiusTxtVw.text = getString(R.string.wizard_supplier_radius, radius)
    }

    override fun showMissingAddress() {
        addressView.apply {
            setInvalidColor(ContextCompat.getColor(applicationContext, R.color.colorAlert))
            setAddress(getString(R.string.working_zone_missing_address), false)
        }
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun disableValidate() {
        validateBtn.setPrimaryState(false)
    }

    override fun setRadiusProgress(progress: Int) {
        // The listener is detached while progress is set in code; otherwise SeekBarListener would
        // forward it and presenter.onRadiusChanged would fire for a value the presenter itself
        // pushed.
        seekBar.setOnSeekBarChangeListener(null)
        seekBar.progress = progress
        seekBar.setOnSeekBarChangeListener(SeekBarListener {
            presenter.onRadiusChanged(it)
        })
    }

    override fun showInvalidAddress() {
        addressView.apply {
            setInvalidColor(ContextCompat.getColor(applicationContext, R.color.colorIcon))
            setAddress(null, true)
        }
    }

    override fun initSeekBar(min: Int, max: Int, progress: Int) {
        // SeekBar.min exists only from API 26; on older versions the bar starts at 0 whatever min
        // is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.min = min
        }

        seekBar.max = max
        seekBar.progress = progress
        // Attached after max and progress are set, so that initial setup does not reach the
        // presenter.
        seekBar.setOnSeekBarChangeListener(SeekBarListener {
            presenter.onRadiusChanged(it)
        })
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun moveCamera(latitude: Double, longitude: Double) {
        mapHandler?.let { handler ->
            val latLng = LatLng(latitude, longitude)
            handler.googleMap?.apply {
                clear()
                // Clears overlays and centers without a circle, using the handler's zoom for a
                // zero radius.
                moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, handler.calculateZoom(0)))
            }
        }
    }

    override fun initMap(latitude: Double, longitude: Double, radius: Int) {
        // The handler is built with the initial center and radius; presenter.onMapReady signals
        // that drawing calls can now reach the GoogleMap.
        mapHandler = MapHandler(
                applicationContext,
                supportFragmentManager,
                "working_zone_fragment_tag",
                R.id.workingZoneMapFragment,
                latitude,
                longitude,
                radius,
                object : MapHandler.Listener {
                    override fun onMapReady(googleMap: GoogleMap) {
                        presenter.onMapReady()
                    }
                }
        )
    }

    override fun initView() {
        // Validation starts disabled until the presenter enables it.
        validateBtn.setPrimaryState(false)
        addressView.addressEditListener = object : AddressSelectableView.AddressEditListener {
            override fun onAddressCleared() {
                presenter.onAddressEditEnded()
            }

            override fun onEditRequested() {
                presenter.onAddressEditStarted()
            }
        }
        // setOnSingleClick is used so repeated taps do not trigger several validations.
        validateBtn.setOnSingleClick {
            presenter.onValidateClicked()
        }
    }
}
