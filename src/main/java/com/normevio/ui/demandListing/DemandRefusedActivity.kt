/*
 * Shows a list of demands that arrives as a JSON string in an intent extra and titles it by a
 * listing type extra. Tapping a row opens DemandActivity. onCreate injects dependencies, sets up
 * the toolbar title, attaches the adapter to the RecyclerView and then parses the JSON into Demand
 * objects. onDestroy disposes the injected presenter.
 */
package com.normevio.ui.demandListing

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.models.Demand
import com.normevio.ui.demand.DemandActivity
import com.normevio.views.adapters.demandListing.DemandListingAdapter
import com.normevio.views.adapters.demandListing.EmptyListingItem
import com.normevio.views.base.BaseActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_demand_listing.*

class DemandRefusedActivity : BaseActivity(), DemandListingView
{
    companion object
    {
        // Extra keys: the first holds the demand list as JSON and the second holds a TYPE constant
        // name.
        const val LISTING_DEMAND_KEY = "listing_demand_key"
        const val LISTING_TYPE_KEY = "listing_type_key"
    }

    enum class TYPE
    {
        DEFAULT,
        PROPOSITION_REFUSED
    }

    @Inject
    lateinit var presenter: DemandListingPresenter

    private var adapter: DemandListingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // presenter is a lateinit; it must be injected here or the dispose call in onDestroy
        // throws.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand_listing)
        setSupportActionBar(toolbar)
        // Enable up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        val requestTypeRaw = intent.getStringExtra(LISTING_TYPE_KEY)
        // If the extra is missing the type falls back to DEFAULT, but a string that names no TYPE
        // makes valueOf throw.
        val requestType: TYPE = requestTypeRaw?.let { TYPE.valueOf(requestTypeRaw) } ?: TYPE.DEFAULT
        val title = when (requestType) {
            TYPE.PROPOSITION_REFUSED -> getString(R.string.propositions_refused_title)
            else -> getString(R.string.demand_listing_default_title)
        }
        supportActionBar?.title = title
        // Every tap opens DemandActivity with the origin "proposition_refused", whichever TYPE was
        // requested.
        adapter = DemandListingAdapter { demand ->
            startActivity(DemandActivity.createNewTaskIntent(applicationContext, demand.id, false, "proposition_refused"))
        }
        recyclerVw.layoutManager = LinearLayoutManager(applicationContext)
        recyclerVw.adapter = adapter
        val demandsListingRaw = intent.getStringExtra(LISTING_DEMAND_KEY)
        // Without the extra, updateDemands is never called. With it, even an empty JSON array is
        // passed on together with the empty-state item.
        if (demandsListingRaw != null) {
            // The anonymous TypeToken subclass keeps the generic List<Demand> type, which erasure
            // would otherwise lose, so Gson builds Demand objects.
            val type = object : TypeToken<List<Demand>>() {}.type
            val demands: List<Demand> = Gson().fromJson(demandsListingRaw, type)
            adapter?.updateDemands(demands, EmptyListingItem(icon = R.drawable.ic_empty_listing_refused, subtitle = R.string.activity_refused_empty_action_secondary))
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        presenter.dispose()
    }

}
