/*
 * Shows a list of demands in a RecyclerView; tapping a demand announces it on the event bus and
 * opens that demand's screen. The adapter is created in onViewCreated only when the layout
 * contains R.id.recyclerVw. The fragment loads no data itself, so the list stays empty until
 * demandListingAdapter is filled from elsewhere.
 */
package com.normevio.ui.activity.connected

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.module.bus.DemandOpenEvent
import com.normevio.module.bus.NotificationReadEvent
import com.normevio.ui.demand.DemandActivity
import com.normevio.views.adapters.demandListing.DemandListingAdapter
import com.normevio.views.base.BaseFragment

class TabFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Null until onViewCreated finds the recycler view; a fresh adapter replaces it each time the
     * view is created.
     */
    var demandListingAdapter: DemandListingAdapter? = null

    override val fragmentLayout: Int get() {
        return R.layout.fragment_activity_tab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView? = this.view?.findViewById(R.id.recyclerVw)

        recyclerView?.let {
            demandListingAdapter = DemandListingAdapter { demand ->
                if (demand.notificationsCount > 0) {
                    bus.post(NotificationReadEvent())
                }
                bus.post(DemandOpenEvent(demand.id))
                // If the fragment is detached, activity is null and no screen opens, even though
                // both events were already posted.
                activity?.let { activity ->
                    startActivity(
                        DemandActivity.createNewTaskIntent(
                            context = activity,
                            demandId = demand.id,
                            fromConversations = false,
                            originTracking = getString(com.normevio.R.string.analytics_stoot_view_event_from_activity)
                        )
                    )
                }
            }
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = demandListingAdapter

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
