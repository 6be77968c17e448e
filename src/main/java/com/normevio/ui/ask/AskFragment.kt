/*
 * Home screen that shows a two-column grid of highlighted categories and a search button, and
 * hands loading and category opening to an injected AskPresenter. The presenter fills the grid by
 * casting this fragment's adapter, so the adapter must stay a BrowseCardAdapter. Categories load
 * unforced when the view is created and again on each start after a stop, while a working-zone bus
 * event forces a reload. onStop disposes the presenter's subscriptions, so a load still running at
 * that point is dropped and made up by the next start.
 */
package com.normevio.ui.ask

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.module.bus.RefreshWorkingZoneEvent
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity
import com.normevio.utils.UtilsView
import com.normevio.views.GridSpacesItemDecoration
import com.normevio.views.adapters.browseCard.BrowseCardAdapter
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_ask.*

class AskFragment : BaseFragment(), AskView {

    companion object {

        private const val IS_GUEST = "IS_GUEST"

        /**
         * The guest flag travels in the arguments Bundle, so it comes back when the system
         * recreates the fragment.
         */
        fun instance(isGuest: Boolean): AskFragment =
            AskFragment().apply { arguments = Bundle().apply { putBoolean(IS_GUEST, isGuest) } }
    }

    // Read from the arguments in onViewCreated and passed on to both the search screen and
    // category opening.
    private var isGuest = false
    // Stays false until the first stop, so the first start doesn't load again on top of
    // onViewCreated.
    private var reloadOnStart = false
    @Inject
    lateinit var presenter: AskPresenter

    override val fragmentLayout: Int
        get() = R.layout.fragment_ask

    override fun getContentView(): View? =
        coordinatorLyt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The button's rotation restarts on every start. onStop removes it. A fragment restored by
        // a recreate starts before its view is
        // attached, without a handler: View.post queues the rotation until it is.
        homeButton.post(homeButton.rotateRunnable)
        if (reloadOnStart) {
            reloadOnStart = false
            presenter.loadHomeCategories(false)
        }
        // Only a RefreshWorkingZoneEvent acts here, and it asks for a forced reload; any other
        // event is ignored.
        subscribeToBus {
            if (it is RefreshWorkingZoneEvent) {
                presenter.loadHomeCategories(true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        homeButton.removeCallbacks(homeButton.rotateRunnable)
        // Clears every pending load and category lookup, so no result comes back while the
        // fragment is stopped.
        presenter.dispose()
        reloadOnStart = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to false when there are no arguments or the key is absent.
        isGuest = arguments?.getBoolean(IS_GUEST, false) ?: false

        homeButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                context?.let {
                    analyticsManager.trackAskerDemandSearchOpen("home_search")
                    startActivity(BrowseAndSearchActivity.createParentCategoryIntent(it, null, null, "home_search", isGuest))
                }
            }
        })

        val layoutManager = GridLayoutManager(context, 2)
        // Starts with no items; loadHomeCategories in the presenter fills and refreshes this
        // adapter's list.
        val adapter = BrowseCardAdapter(object : BrowseCardAdapter.BrowseCardListener {
            override fun onCategorySelected(highlightedCategory: CategoryHighlighted) {
                presenter.openCategory(highlightedCategory.friendlyId, isGuest)
            }
        })
        homeCategoryRecyclerVw.isNestedScrollingEnabled = false
        homeCategoryRecyclerVw.layoutManager = layoutManager
        homeCategoryRecyclerVw.addItemDecoration(GridSpacesItemDecoration(UtilsView.dpToPx(context, 2)))
        homeCategoryRecyclerVw.adapter = adapter

        // First load, not forced. Later reloads come from the bus event and from a restart in onStart.
        presenter.loadHomeCategories(false)
    }
}
