/*
 * Screen where the user types a postal code and gets back a located address. Typed input goes to
 * the presenter, which resolves the code either through a repository lookup or through
 * SearchAddress. In the SearchAddress case, results come back here through onPredictionsReady and
 * onAddressSelected, and this class hands them to the presenter again. The presenter drives the
 * city label, the spinner and the validate button through this class's public methods. On
 * confirmation it returns the address to the caller as the activity result.
 */
package com.normevio.ui.zipCode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.models.UserAddress
import com.normevio.module.location.SearchAddress
import com.normevio.views.atoms.ZipCodeInputView
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_zip_code.*

class ZipCodeActivity : BaseActivity(), ZipCodeView, SearchAddress.EventListener,
    SearchAddress.ResultListener {

    lateinit var presenter: ZipCodePresenter

    // Null until onCreate creates it; the presenter reaches it directly to start a search when the
    // place geocoder path is on.
    var searchAddress: SearchAddress? = null

    companion object {

        /**
         * The extra keys must match the ones read in onCreate; usePlaceApiGeocoder decides which
         * lookup path the presenter takes.
         */
        fun createIntent(
            context: Context,
            jobPlural: String,
            usePlaceApiGeocoder: Boolean
        ): Intent {
            val intent = Intent(context, ZipCodeActivity::class.java)
            intent.putExtra("jop_plural_key", jobPlural)
            intent.putExtra("use_place_API_geocoder", usePlaceApiGeocoder)
            return intent
        }
    }

    fun showCityName(cityName: String) {
        cityTxtVw.text = cityName
        cityTxtVw.setTextColor(Color.GRAY)
    }

    // The spinner and the city label swap visibility, so only one of them shows at a time.
    fun showLoading() {
        cityProgressBar.setVisible()
        cityTxtVw.setGone()
    }

    fun hideLoading() {
        cityProgressBar.setGone()
        cityTxtVw.setVisible()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before presenter.init below, since presenter is lateinit and would
        // throw if it were read while unset.
        Injector.inject(this)
        setContentView(R.layout.activity_zip_code)

        val jopPlural = intent.getStringExtra("jop_plural_key")
        val usePlaceApiGeocoder = intent.getBooleanExtra("use_place_API_geocoder", false)
        presenter.init(usePlaceApiGeocoder)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(R.string.activity_title_zip_code)

        zipCodeHeaderTxtVw.text = getString(R.string.zip_code_intro_customer, jopPlural)

        zipCodeInputVw.setListener(object : ZipCodeInputView.Listener {
            override fun onZipCodeEntered(zipCode: String) {
                presenter.searchZipCode(zipCode)
            }

            override fun onInputCleared() {
                // Clearing the input confirms the address already found, if any; the presenter
                // enables the button only after a city has been resolved.
                if (validateBtn.isEnabled) {
                    validateBtn.callOnClick()
                }
            }

            override fun onDigitDeleted() {
                presenter.clearCity()
            }
        })
        zipCodeInputVw.getFocus()

        validateBtn.setOnSingleClick {
            presenter.confirmAddress()
        }

            // The activity is passed to the constructor and also set as eventListener, so the
            // lookup callbacks below reach it.
            searchAddress = SearchAddress(applicationContext,false,null,this)
            searchAddress!!.eventListener = this


        analyticsManager.trackScreenDisplayed("zip_code", null)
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

    override fun onStop() {
        super.onStop()
        presenter.dispose()
    }

    // Only the first prediction is used; its details come back later through onAddressSelected.
    override fun onPredictionsReady(predictions: List<SearchAddress.Prediction>) {
        if (predictions.isNotEmpty()) {
            searchAddress?.fetchPlaceDetails(predictions[0].placeId)
        }
    }

    // The presenter also calls this when the repository lookup fails; it blocks confirmation and
    // shows the not-found message in red.
    override fun onError2() {
        hideLoading()
        validateBtn.isEnabled = false
        cityTxtVw.setText(R.string.zip_code_not_found)
        cityTxtVw.setTextColor(Color.RED)
    }

    override fun onSearchComplete() {

    }

    // The presenter stores this address for confirmAddress and shows its locality as the city.
    override fun onAddressSelected(address: UserAddress) {
        presenter.showAddress(address)
    }

}
