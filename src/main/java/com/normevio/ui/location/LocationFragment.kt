/*
 * Shows a location search screen: a search field in the toolbar sends typed text to a
 * SearchAddress, which is given the RecyclerView for its predictions, while a LocationCell stands
 * in for the list whenever the field is empty. The SearchAddress is built in onViewCreated and
 * registered as this fragment's location listener, and then it checks location settings. The
 * settings result comes back through onActivityResult, which asks for fine-location permission.
 * The permission answer in onRequestPermissionsResult either fetches the current place or moves
 * the cell to a disabled or declined state. A chosen address is posted on the bus as an
 * AddressEvent.
 */
package com.normevio.ui.location

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.UserAddress
import com.normevio.module.bus.AddressEvent
import com.normevio.module.location.SearchAddress
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.UtilsView
import com.normevio.views.atoms.cells.LocationCell
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener

class LocationFragment : BaseFragment(), SearchAddress.ResultListener, SearchAddress.LocationListener {

    override val fragmentLayout: Int
        get() = R.layout.fragment_location

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.location_constraint_layout)
    lateinit var locationCell: LocationCell

    /**
     * Null until onViewCreated runs with an attached activity; every use goes through a safe call,
     * so query changes before it exists are ignored.
     */
    var searchAddress: SearchAddress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the click listener, whose anonymous object refers back to this fragment and its
        // searchAddress.
        locationCell.setOnClickListener(null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search_bar, menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchItem?.let {
            // The search field starts expanded; the listener is attached afterwards, so its false
            // return from onMenuItemActionExpand does not block this first expansion.
            it.expandActionView()
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return false
                }

                // Collapsing the field hides the keyboard and finishes the whole activity;
                // returning false suppresses the collapse itself.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    UtilsKeyboard.hideKeyboard(activity)
                    activity?.run {
                        finish()
                    }
                    return false
                }
            })

            val searchView = it.actionView as SearchView?
            searchView?.let {
                it.setIconifiedByDefault(false)
                it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Any non-empty text swaps the cell for the result list and starts a
                        // search: typing "a" shows the list, and clearing back to "" hides it,
                        // shows the cell and clears the predictions.
                        if (newText != null && newText.isNotEmpty()) {
                            setListVisibility(this@LocationFragment, true)
                            searchAddress?.search(newText, -1)
                        } else {
                            setListVisibility(this@LocationFragment, false)
                            searchAddress?.clearPredictions()
                        }
                        return false
                    }

                })
                // Focus is requested so the field is ready for typing, and an unlimited max width
                // lets it stretch across the toolbar.
                it.isFocusable = true
                it.requestFocusFromTouch()
                it.setMaxWidth(Int.MAX_VALUE)
                it.queryHint = getString(R.string.localisation_autocomplete_hint)

                activity?.run {
                    it.background = ContextCompat.getDrawable(this, R.drawable.background_search)
                }
                // The close and magnifier icons are found by the support library's view ids and
                // replaced; a missing view gives null and is skipped.
                val closeButton = it.findViewById<View>(R.id.search_close_btn) as ImageView?
                closeButton?.setImageResource(R.drawable.ic_close_light)

                val searchButton = it.findViewById<View>(R.id.search_mag_icon) as ImageView?
                searchButton?.setImageResource(R.drawable.ic_magnifier)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like collapsing the search: hide the keyboard and finish
            // the activity.
            android.R.id.home -> {
                UtilsKeyboard.hideKeyboard(activity)
                activity?.run {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsManager.trackScreenDisplayed("location_update", null)
        (activity as AppCompatActivity?)?.run {
            // Set the support Action Bar
            setSupportActionBar(toolbar)
            // No inset next to the navigation icon, and 16 dp converted to pixels after the action
            // items.
            toolbar.setContentInsetStartWithNavigation(0)
            toolbar.setContentInsetEndWithActions(UtilsView.dpToPx(applicationContext, 16))

            supportActionBar?.run {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
                setDisplayShowCustomEnabled(false)
            }
        }
        activity?.run {
            // This fragment is passed as the last constructor argument and is also set as
            // locationListener below.
            searchAddress = SearchAddress(
                    applicationContext,
                    false,
                    recyclerView,
                    this@LocationFragment
            )
        }
        // The cell starts in FETCHING; this fragment moves it to ERROR, DISABLED or DECLINED but
        // never to FOUND.
        locationCell.state = LocationCell.STATE.FETCHING
        locationCell.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                activity?.let { activity ->
                    searchAddress?.let { searchAddress ->
                        val state = locationCell.state
                        // A click acts only in DISABLED or FOUND; any other state returns from
                        // onSingleClick at once. DISABLED first reruns the settings check with
                        // true, where onViewCreated passes false, and then, like FOUND, fetches
                        // details for currentPlaceId when one is set.
                        when (state) {
                            LocationCell.STATE.DISABLED -> searchAddress.checkLocationSettings(activity, true)
                            LocationCell.STATE.FOUND -> {
                            }
                            else -> return
                        }
                        searchAddress.currentPlaceId?.let {
                            searchAddress.fetchPlaceDetails(it)
                        }
                    }
                }
            }
        })

        // locationListener must be set before the check, because onActivityResult and
        // onRequestPermissionsResult read it back to call this fragment's state methods.
        searchAddress?.let { searchAddress ->
            searchAddress.locationListener = this
            activity?.let { activity ->
                searchAddress.checkLocationSettings(activity, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let { activity ->
            searchAddress?.let { searchAddress ->
                if (requestCode == 200) {
                    if (resultCode == Activity.RESULT_OK) {
                        ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 122)
                    } else {
                        (searchAddress.locationListener as LocationFragment?)?.showError()
                    }
                } else {
                    (searchAddress.locationListener as LocationFragment?)?.showError()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let { activity ->
            searchAddress?.let { searchAddress ->
                if (requestCode == 122 && permissions.size == 1 && permissions[0] == android.Manifest.permission.ACCESS_FINE_LOCATION) {
                    // If granted, acceptance is tracked and the current place fetched. If denied
                    // and the system would still show a rationale, the cell goes to DISABLED;
                    // otherwise the refusal is tracked and the cell goes to DECLINED.
                    if (grantResults!![0] == PackageManager.PERMISSION_GRANTED) {

                        searchAddress.locationListener?.let {
                            (it as LocationFragment).trackLocationAccepted()
                        }

                        searchAddress.fetchCurrentPlace(activity)
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                            searchAddress.locationListener?.let {
                                (it as LocationFragment).showLocationDisabled()
                            }
                        } else {
                            searchAddress.locationListener?.let {
                                (it as LocationFragment).trackLocationDeclined()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSearchComplete() {

    }

    override fun onNetworkError() {
        super.onNetworkError()
    }

    override fun onError2() {

    }

    override fun onAddressSelected(userAddress: UserAddress) {
        // Posts the chosen address on the event bus; the fragment neither closes nor changes its
        // views here.
        bus.post(AddressEvent(userAddress))
    }

    fun trackLocationDeclined() {
        // Adds the "origin" property only when the fragment arguments hold a non-empty
        // origin_tracking_key; otherwise the event goes out with no properties. Unlike
        // trackLocationAccepted, this also moves the cell to DECLINED.
        Analytics.with(analyticsManager.application).track("permission_location_declined_front", Properties().apply {
            this@LocationFragment.arguments?.getString("origin_tracking_key")?.takeIf { it.isNotEmpty() }?.let {
                put("origin", it)
            }
        })
        locationCell.state = LocationCell.STATE.DECLINED
    }

    /**
     * Same event shape as trackLocationDeclined, but the cell state is left unchanged.
     */
    fun trackLocationAccepted() {
        Analytics.with(analyticsManager.application).track("permission_location_accepted_front", Properties().apply {
            this@LocationFragment.arguments?.getString("origin_tracking_key")?.takeIf { it.isNotEmpty() }?.let {
                put("origin", it)
            }
        })
    }

    fun showError() {
        locationCell.state = LocationCell.STATE.ERROR
    }

    fun showLocationDisabled() {
        locationCell.state = LocationCell.STATE.DISABLED
    }

    companion object {
        const val placeholderCode = 0

        @JvmStatic
        fun setListVisibility(fragment: LocationFragment, isVisible: Boolean) {
            fragment.recyclerView.visibility = if (isVisible) View.VISIBLE else View.GONE
            fragment.locationCell.visibility = if (!isVisible) View.VISIBLE else View.GONE
        }
    }
}
