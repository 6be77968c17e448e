/*
 * Lists selectable fields of expertise in a sectioned RecyclerView and moves the flow on through
 * presenter callbacks. onCreate takes the presenter from the view component, attaches the view and
 * builds the list. It then either subscribes fresh or restores the state written in
 * onSaveInstanceState. Row clicks, the next button, returned activity results and back presses go
 * to the presenter. The presenter answers through the View methods: it fills or updates rows,
 * toggles the button and loading view, opens the working-zone or notification-activation screen,
 * or finishes with RESULT_OK.
 */
package com.normevio.ui.fieldOfExpertise.all

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.modelsView.SelectableItem
import com.normevio.module.push.PushManager
import com.normevio.ui.notificationActivation.NotificationActivationActivity
import com.normevio.ui.workingZone.WorkingZoneActivity
import com.normevio.views.adapters.HeaderItemDecoration
import com.normevio.views.adapters.selectableItem.SelectableItemListener
import com.normevio.views.adapters.selectableItem.SelectableRowWithSectionAdapter
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_field_of_expertise_all.*

class FieldOfExpertiseAllActivity : BaseActivity(), FieldOfExpertiseAllContract.View {

    private lateinit var presenter: FieldOfExpertiseAllContract.Presenter

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FieldOfExpertiseAllActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is only set when activityViewComponent is non-null; otherwise reading the
        // lateinit presenter on the next line throws.
        activityViewComponent?.let {
            this.presenter = (it as DaggerAppComponent.ViewComponentImpl).fieldOfExpertiseAllPresenterProvider.get()
        }
        this.presenter.onAttach(this)

        this.setContentView(R.layout.activity_field_of_expertise_all)
        setSupportActionBar(this.toolbar)
        this.supportActionBar?.setHomeButtonEnabled(true)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setTitle(R.string.activity_title_field_of_expertise)

        val layoutManager = LinearLayoutManager(this)

        val listener = object : SelectableItemListener {
            override fun onItemClicked(id: String) {
                this@FieldOfExpertiseAllActivity.presenter.selectField(id)
            }

            override fun onMoreClicked() {
            }
        }
        val adapter = SelectableRowWithSectionAdapter(listener)

        this.recyclerView.isNestedScrollingEnabled = true
        this.recyclerView.layoutManager = layoutManager
        this.recyclerView.adapter = adapter
        this.recyclerView.addItemDecoration(HeaderItemDecoration(this.recyclerView, adapter, 0))

        this.nextBtn.setOnSingleClick {
            this@FieldOfExpertiseAllActivity.presenter.onNextClicked()
        }

        // A null bundle means a fresh start. Otherwise the state stored by onSaveInstanceState is
        // read back and handed to the presenter instead of subscribing again.
        if (savedInstanceState == null)
            this.presenter.onSubscribe(null)
        else {
            val state =
                savedInstanceState.getSavedInstance<StateArgs.State>() as StateArgs.State
            this.presenter.onRestoreState(state)
        }
    }

    // A null value becomes an empty string. The result comes back under request code 501.
    override fun openWorkingZone(value: String?) {
        startActivityForResult(
            WorkingZoneActivity.createIntent(applicationContext, value.orEmpty()),
            501
        )
    }

    override fun openNotificationActivation(value: String?) {
        startActivityForResult(
            NotificationActivationActivity.newIntent(applicationContext, false, value),
            502
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 501 and 502 are handled whatever the result code, while 500 refreshes only on
        // RESULT_OK; any other code is ignored.
        when {
            requestCode == 500 && resultCode == Activity.RESULT_OK -> {
                this.presenter.onRefreshRequested()
            }
            requestCode == 501 -> {
                // After the working-zone screen returns, the presenter gets the notification state
                // as PushManager reads it at that moment.
                this.presenter.onPushStatusChanged(PushManager.areNotificationsEnabled(this.applicationContext))
            }
            requestCode == 502 -> {
                this.presenter.onNotificationActivated()
            }
        }
    }

    override fun onBackPressed() {
        // super runs first, so the presenter is told about the back press after the default back
        // handling has run.
        super.onBackPressed()
        this.presenter.onBackRequested()
    }

    override fun finishWithSuccess() {
        // RESULT_OK tells the calling screen that this step completed.
        this.setResult(Activity.RESULT_OK)
        this.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow goes through onBackPressed, so the presenter hears about it
                // the same way as a hardware back press.
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        this.presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's state is stored so that onCreate can restore it after the activity is
        // recreated.
        outState.putSavedInstance(this.presenter.getState())
    }

    override fun showError(error: Error) {
        this.handleError(error)
    }

    // The cast relies on the adapter installed in onCreate. showItems replaces all rows, while
    // updateItem swaps a single one.
    override fun showItems(items: ArrayList<SelectableItem>) {
        (this.recyclerView.adapter as SelectableRowWithSectionAdapter).setItems(items)
    }

    override fun updateItem(item: SelectableItem) {
        (this.recyclerView.adapter as SelectableRowWithSectionAdapter).replaceItem(item)
    }

    override fun showLoading() {
        this.loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        this.loadingVw.setLoading(false)
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        this.nextBtn.isEnabled = enabled
    }

    override fun showTopError() {
        this.showMessage(R.string.field_of_expertise_top_error)
    }
}
