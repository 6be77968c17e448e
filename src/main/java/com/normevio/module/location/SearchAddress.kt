/*
 * Wraps the Google Places client to turn typed text into address predictions, resolve a chosen
 * prediction into a UserAddress, and look up the device's current place. Text passed to search
 * goes into a debounced subject, whose subscriber queries autocomplete and hands the predictions
 * to eventListener, normally the SearchAddressAdapter built in setupPlaces. A click in that
 * adapter calls back into fetchPlaceDetails, which clears the list and reports the address to
 * resultListener. checkLocationSettings verifies device settings and permission before
 * fetchCurrentPlace runs, and failures go through handleSearchError or the LocationFragment held
 * in locationListener.
 */
package com.normevio.module.location

import android.Manifest
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.normevio.R
import com.normevio.models.UserAddress
import com.normevio.ui.location.LocationFragment
import com.normevio.views.atoms.cells.LocationCell

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class SearchAddress(
    applicationContext: Context,
    regionOnly: Boolean,
    private val recyclerView: RecyclerView?,
    private val resultListener: ResultListener
) : SearchAddressListener {
    /**
     * Each emitted string is a raw query; the init block subscribes a debounced autocomplete
     * request to it.
     */
    val searchSubject = PublishSubject.create<String>()
    /**
     * Receives each prediction list; setupPlaces sets it to the adapter when a RecyclerView is
     * given, otherwise it stays null unless the caller assigns it.
     */
    var eventListener: EventListener? = null
    var adapter: SearchAddressAdapter? = null
    @JvmField
    var searchIndex: Int? = null
    var placesClient: PlacesClient? = null
    /**
     * Read each time a query is built in the debounced subscriber; init switches it to REGIONS
     * when regionOnly is true.
     */
    var typeFilter: TypeFilter? = TypeFilter.GEOCODE
    /**
     * Id of the first place likelihood from the last successful fetchCurrentPlace lookup.
     */
    var currentPlaceId: String? = null
    /**
     * Empty marker interface: every use casts it to LocationFragment, so any other implementation
     * fails with ClassCastException at its first callback.
     */
    var locationListener: LocationListener? = null

    private val context = applicationContext

    companion object {
        /**
         * Fixed southwest/northeast rectangle applied as a hard location restriction on every
         * autocomplete query.
         */
        val regionBounds: RectangularBounds = RectangularBounds.newInstance(
            LatLngBounds(LatLng(42.32, -5.20), LatLng(51.05, 8.39))
        )
        /**
         * These spans live in the companion, so one pair is shared by every prediction this class
         * builds.
         */
        private val normalStyle = StyleSpan(Typeface.NORMAL)
        private val boldStyle = StyleSpan(Typeface.BOLD)

        /**
         * Maps a Places failure to a callback: status 8 reaches the fragment only when
         * locationListener is set, and any other status or non-ApiException goes to onError2.
         */
        private fun handleSearchError(address: SearchAddress, exception: Exception) {
            if (exception is ApiException) {
                // 7: network error, 8: internal error
                when (exception.statusCode) {
                    7 -> address.resultListener.onNetworkError()
                    8 -> address.locationListener?.apply {
                        (this as LocationFragment).showLocationDisabled()
                    }
                    else -> address.resultListener.onError2()
                }
            } else {
                address.resultListener.onError2()
            }
        }
    }

    /**
     * For example, typing "P", "Pa", "Par" 100 ms apart sends one query, "Par", 250 ms after the
     * last keystroke; by RxJava default the debounced subscriber runs on the computation
     * scheduler. placesClient is read only at emission time, after setupPlaces has run.
     */
    init {
        // Debounce keystrokes before querying autocomplete predictions
        searchSubject.debounce(250, TimeUnit.MILLISECONDS).subscribe { str ->
            val token = AutocompleteSessionToken.newInstance()
            // A fresh session token per debounced query; the query is limited to regionBounds and
            // country code FR and filtered by the current typeFilter.
            val request = FindAutocompletePredictionsRequest.builder()
                .setLocationRestriction(regionBounds)
                .setCountry("FR")
                .setTypeFilter(typeFilter)
                .setSessionToken(token)
                .setQuery(str.toString())
                .build()
            // Nothing is sent while placesClient is null.
            placesClient?.apply {
                // getFullText applies the given span to the parts of each prediction that match
                // the query: bold when an adapter exists, normal otherwise.
                findAutocompletePredictions(request).addOnSuccessListener { response ->
                    val predictions =
                        response.autocompletePredictions.map { Prediction(it.placeId, it.getFullText(if (adapter != null) boldStyle else normalStyle)) }
                    // The listener gets the new list before resultListener is told the search
                    // finished.
                    eventListener?.onPredictionsReady(predictions)
                    resultListener.onSearchComplete()
                }
                .addOnFailureListener { exception -> handleSearchError(this@SearchAddress, exception as Exception) }
            }
        }
        // Both branches initialize Places; only the filter differs, so regionOnly limits
        // predictions to regions.
        if (regionOnly) {
            typeFilter = TypeFilter.REGIONS
            setupPlaces()
        } else {
            setupPlaces()
        }
    }

    /**
     * Resolves a prediction id into a UserAddress of coordinates, formatted address, postcode and
     * locality, requesting only the four fields read below.
     */
    override fun fetchPlaceDetails(id: String) {
        val request = FetchPlaceRequest.builder(
            id,
            listOf(
                Place.Field.ID, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG
            )
        ).build()
        placesClient?.apply {
            fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
                val place: Place = response.place
                val latLong: LatLng = place.latLng!!
                val street: String = place.address ?: ""
                // Defaults kept when no matching component exists: postcode "0" and locality null;
                // street falls back to an empty string.
                var postCode = "0"
                var locality: String? = null
                place.addressComponents?.asList()?.forEach {
                    // Only each component's first type is checked, and a later match overwrites an
                    // earlier one, e.g. two postal_code components leave the second name.
                    when (it.types[0]) {
                        "postal_code" -> postCode = it.name
                        "locality" -> locality = it.name
                        else -> null
                    }
                }
                // The list is emptied before the selection is reported, so no stale predictions
                // remain on screen.
                clearPredictions()
                resultListener.onAddressSelected(UserAddress(latLong.latitude, latLong.longitude, street, postCode, locality))
            }.addOnFailureListener { exception -> handleSearchError(this@SearchAddress, exception as Exception) }
        }
    }

    /**
     * Checks that high-accuracy location is enabled, then fine-location permission, and runs
     * fetchCurrentPlace only when both hold; promptUser decides whether the user is asked to fix
     * each problem or the fragment just shows location as disabled.
     */
    fun checkLocationSettings(activity: FragmentActivity, promptUser: Boolean) {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settingsRequest)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) {
                        fetchCurrentPlace(activity)
                        return@addOnCompleteListener
                    } else if (promptUser) {
                        // The permission result arrives in the activity under request code 122;
                        // nothing here resumes the lookup.
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 122)
                    } else {
                        locationListener?.apply {
                            (this as LocationFragment).showLocationDisabled()
                            return@addOnCompleteListener
                        }
                    }
                    return@addOnCompleteListener
                }
                // Settings check failed: status 6 opens the system dialog when promptUser is set
                // and otherwise marks location disabled, other ApiException codes go through
                // handleSearchError, and any other failure shows a generic error.
                val e = task.exception
                if (e is ApiException) {
                    when (e.statusCode) {
                        // Resolution required: let the user enable location settings
                        6 -> if (promptUser) {
                            // The outcome returns to the activity under request code 200; a send
                            // failure or a non-resolvable exception leaves no visible change.
                            try {
                                (e as ResolvableApiException).startResolutionForResult(activity, 200)
                            } catch (sendEx: IntentSender.SendIntentException) {
                            } catch (ex: ClassCastException) {
                            }
                        } else {
                            locationListener?.apply {
                                (this as LocationFragment).showLocationDisabled()
                                return@addOnCompleteListener
                            }
                        }
                        else -> handleSearchError(this@SearchAddress, e as Exception)
                    }
                } else {
                    locationListener?.apply {
                        (this as LocationFragment).showError()
                    }
                }
            }
    }

    /**
     * Empties the adapter's list in place and redraws; does nothing when no RecyclerView was
     * given.
     */
    fun clearPredictions() {
        adapter?.apply {
            predictions.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Each call emits at once, but only the last one in a 250 ms quiet period reaches Places.
     */
    fun search(str: String, index: Int) {
        searchIndex = index
        searchSubject.onNext(str)
    }

    /**
     * Puts the location cell into FETCHING, then fills it with the first likelihood's address or
     * an error.
     */
    fun fetchCurrentPlace(activity: FragmentActivity) {
        locationListener?.apply {
            (this as LocationFragment).locationCell.state = LocationCell.STATE.FETCHING
        }
        val findCurrentPlaceRequest = FindCurrentPlaceRequest.builder(
            listOf(Place.Field.ID, Place.Field.ADDRESS)
        ).build()
        // Checked again since callers can reach this without checkLocationSettings, and
        // findCurrentPlace needs fine-location permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            placesClient?.findCurrentPlace(findCurrentPlaceRequest)?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val response = task.result
                    // An empty likelihood list is reported as an error, like a missing one.
                    if (response == null || response.placeLikelihoods.isNullOrEmpty()) {
                        locationListener?.apply {
                            (this as LocationFragment).showError()
                        }
                    } else if (response.placeLikelihoods?.isEmpty() == false) {
                        // Only the first likelihood entry is used; its id is stored in
                        // currentPlaceId even when its address is null.
                        val place = response.placeLikelihoods?.get(0)?.place!!
                        currentPlaceId = place.id
                        val address: String? = place.address
                        locationListener?.apply {
                            (this as LocationFragment).run {
                                if (address == null) {
                                    showError()
                                } else {
                                    locationCell.updateState(LocationCell.STATE.FOUND, address)
                                }
                            }
                        }
                    }
                } else {
                    val exception = task.exception
                    if (exception is ApiException) {
                        handleSearchError(this, exception as Exception)
                    }
                }
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // shouldShowRequestPermissionRationale is true after the user has denied once, so that
            // case is tracked as a decline; otherwise location is shown as disabled.
            locationListener?.apply {
                (this as LocationFragment).trackLocationDeclined()
            }
        } else {
            locationListener?.apply {
                (this as LocationFragment).showLocationDisabled()
            }
        }
    }

    /**
     * Equality uses both placeId and the styled text, and hashCode combines them as
     * placeId.hashCode() * 31 + addressLine.hashCode(), keeping the two consistent.
     */
    class Prediction(val placeId: String, val addressLine: SpannableString) {
        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                return if (other is Prediction) placeId == other.placeId &&
                        addressLine == other.addressLine else false
            } else {
                return true
            }
        }

        override fun hashCode(): Int {
            return placeId.hashCode() * 31 + addressLine.hashCode()
        }

        override fun toString(): String {
            return "Prediction(id=" + this.placeId + ", addressLine=" + this.addressLine + ')'
        }
    }

    interface EventListener {
        fun onPredictionsReady(list: List<Prediction>)
    }

    interface LocationListener

    /**
     * Initializes the Places SDK with the key from resources and, when a RecyclerView was given,
     * makes one adapter both the view's adapter and the prediction listener; without one, adapter
     * stays null and predictions use the normal style.
     */
    private fun setupPlaces() {
        Places.initialize(context, context.getString(R.string.google_place_key))
        placesClient = Places.createClient(context)
        if (recyclerView != null) {
            adapter = SearchAddressAdapter(this)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            eventListener = adapter
        }
    }

    /**
     * Outcome callbacks for searches and lookups; onNetworkError and onError2 are reached through
     * handleSearchError.
     */
    interface ResultListener {
        fun onAddressSelected(address: UserAddress)
        fun onSearchComplete()
        fun onNetworkError()
        fun onError2()
    }
}
