/*
 * Shows a user's supplier categories in a swipe-to-refresh list and leaves loading to an injected
 * presenter, which calls back through the View methods. onCreate injects the presenter and
 * attaches it, builds the toolbar and list, and then either subscribes with the launch args or
 * restores the saved State. Subscription runs again on a new intent and after certain returned
 * results. State is saved through presenter.state, and the presenter is unsubscribed in onDestroy.
 */
package com.normevio.ui.supplierCategories

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getIntentArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setVisible
import com.normevio.models.SupplierCategory
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_supplier_category.*
import javax.inject.Inject

class SupplierCategoriesActivity : BaseActivity(), SupplierCategoriesContract.View {
    /**
     * Set by activityViewComponent()?.inject; if that component is null, the field stays
     * uninitialized and the first use in onCreate throws.
     */
    @Inject lateinit var presenter: SupplierCategoriesContract.Presenter
    private var adapter: SupplierCategoriesAdapter?= null

    companion object {
        /**
         * Packs userId and from into the intent as StateArgs.Args, which onCreate reads back with
         * getActivityArgs.
         */
        fun newIntent(context: Context, userId: String, from: String): Intent =
            Intent(context, SupplierCategoriesActivity::class.java).apply {
                putIntentArgs(StateArgs.Args(userId, from))
            }
    }

    /**
     * Replaces the adapter's whole list and redraws every row. The empty layout is hidden only
     * when the new list has items; an empty list does not show it again here.
     */
    override fun showCategories(categories: List<SupplierCategory>) {
        adapter?.run {
            this.categories.clear()
            this.categories.addAll(categories)
            if (categories.isNotEmpty()) emptyStateLayout.visibility = View.GONE
            notifyDataSetChanged()
        }
    }

    override fun showEmptyState() {
        emptyStateLayout.setVisible()
        emptyStateLayout.showContent(
                -1, null,
                getString(R.string.services_empty_state_title_user), null
        )
    }

    override fun hideLoading() {
       swipeRefreshLayout.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads when request 138 returns with any result code, or request 501 returns RESULT_OK.
        // Before that, a non-empty CONFIRM_MESSAGE_KEY extra is shown as a message.
        if (requestCode == 138
                || (requestCode == 501
                        && resultCode == Activity.RESULT_OK)) {
            if (data != null) {
                val confirmResult = data.getStringExtra("CONFIRM_MESSAGE_KEY")
                if (confirmResult?.isNotEmpty() == true)
                    showMessage(confirmResult)
            }
            // Reads the activity's own intent. onNewIntent does not call setIntent, so these args
            // come from the launching intent.
            presenter.onSubscribe(intent.getIntentArgs())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent()?.inject(this)

        presenter.onAttach(this)
        setContentView(R.layout.activity_supplier_category)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayUseLogoEnabled(true)
            setTitle(R.string.supplier_category_toolbar_recipient_title)
        }
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        // The click callback is empty, so tapping a row does nothing on this screen.
        adapter = SupplierCategoriesAdapter { }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter

        // A fresh start subscribes with the launch args. After recreation, the presenter gets the
        // saved State instead.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter.onSubscribe(intent.getIntentArgs())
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
        // Writes the presenter's state, which onCreate reads back as StateArgs.State.
        outState.putSavedInstance(presenter.state)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }
}
