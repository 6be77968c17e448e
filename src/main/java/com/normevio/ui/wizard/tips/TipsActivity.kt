/*
 * Hosts the tips screen: it builds its views, hands the launch arguments or saved state to an
 * injected presenter, and shows whatever the presenter pushes back through the view callbacks. On
 * a fresh start, the intent arguments from newIntent go to onSubscribe. After recreation, the
 * presenter's own saved state goes to onRestoreState instead. The presenter is attached before the
 * layout is set. It only receives data after every view is ready, because it calls straight back
 * into the toolbar, refresh layout and list.
 */
package com.normevio.ui.wizard.tips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.models.Tip
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_wizard_tips.*

class TipsActivity: BaseActivity(), TipsContract.View {

    companion object {
        /**
         * The prismicId passed here is stored as the args' tipId. The activity must be launched
         * through this intent, because onCreate requires the args to be present.
         */
        fun newIntent(context: Context, prismicId: String?, titleScreen: String, origin: String): Intent {
            val intent = Intent(context, TipsActivity::class.java)
            val args = StateArgs.Args(prismicId, titleScreen, origin)
            intent.putIntentArgs(args)
            return intent
        }
    }

    @Inject
    lateinit var presenter: TipsContract.Presenter

    var adapter: TipsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        setContentView(R.layout.activity_wizard_tips)

        // Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_close)

        // swipeRefreshLyt
        swipeRefreshLyt.setOnRefreshListener { presenter.refresh() }

        // EmptyStateView
        val errorImage = R.drawable.tips_error
        val errorTitle = getString(R.string.tips_error_title)
        val errorSubtitle = getString(R.string.tips_error_description)
        emptyStateVw.setImageWithSubtitle(errorImage, errorTitle, errorSubtitle)

        // RecyclerView
        adapter = TipsAdapter()
        val layoutManager = LinearLayoutManager(this)
        recyclerVw.layoutManager = layoutManager
        recyclerVw.isNestedScrollingEnabled = false
        recyclerVw.adapter = adapter

        // Init
        if (savedInstanceState == null) {
            // The !! makes a launch without args fail here, at creation, rather than later.
            val args = getActivityArgs<StateArgs.Args>()!!
            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()!!
            presenter.onRestoreState(state)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only what the presenter reports as its state, and onCreate later hands it back to
        // onRestoreState.
        outState.putSavedInstance(presenter.state)
    }

    // TipsContract.View
    override fun showTips(tips: List<Tip>) {
        // Pull-to-refresh is turned off once a result arrives, so a swipe only reaches
        // presenter.refresh before the first list is shown.
        swipeRefreshLyt.isEnabled = false
        if (tips.isNotEmpty()) {
            emptyStateVw.setGone()
            adapter?.items = tips
            adapter?.notifyDataSetChanged()
        } else {
            // An empty list shows the same error empty state as a failure, and the adapter keeps
            // whatever items it already had.
            emptyStateVw.setVisible()
        }
    }

    override fun showTitle(title: String) {
        supportActionBar?.title = title
    }

    // BaseView
    override fun showError(error: Error) {
        emptyStateVw.setVisible()
    }

    override fun showLoading() {
        swipeRefreshLyt.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLyt.isRefreshing = false
    }
}
