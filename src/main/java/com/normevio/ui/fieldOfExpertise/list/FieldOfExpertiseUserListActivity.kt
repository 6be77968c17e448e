/*
 * Lists the user's fields of expertise and working zone. Every click and lifecycle step is
 * forwarded to a presenter, and child screens are opened for adding, editing, the working zone and
 * notification activation. The presenter drives the view through the show and open methods; the
 * activity only swaps visibility and starts activities. Child screens are started for a result,
 * their return is routed back to the presenter by request code, and RESULT_OK is passed up to this
 * screen's caller.
 */
package com.normevio.ui.fieldOfExpertise.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.modelsView.TruncatedListingItem
import com.normevio.module.push.PushManager
import com.normevio.ui.fieldOfExpertise.all.FieldOfExpertiseAllActivity
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailActivity
import com.normevio.ui.notificationActivation.NotificationActivationActivity
import com.normevio.ui.workingZone.WorkingZoneActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.views.listeners.OnClickItemWithIdListener
import kotlinx.android.synthetic.main.activity_field_of_expertise_user_list.*

class FieldOfExpertiseUserListActivity : BaseActivity(), FieldOfExpertiseUserListContract.View {

    // Set from the Dagger view component in onCreate; it must be set before onAttach runs.
    lateinit var presenter: FieldOfExpertiseUserListContract.Presenter

    // Row clicks go to the presenter by item id; openItem is how the presenter opens the detail
    // screen.
    private val adapter = TruncatedItemsAdapter(object : OnClickItemWithIdListener {
        override fun onClick(id: String) {
            presenter.onItemClicked(id)
        }
    })

    companion object {
        // Request codes for the screens opened from here
        private const val REQUEST_FIELD_OF_EXPERTISE = 600
        private const val REQUEST_WORKING_ZONE = 601
        private const val REQUEST_ENABLE_PUSH = 602

        // Origin passed to the notification and working-zone screens.
        private const val ORIGIN = "skills_fields_of_expertise"

        fun createIntent(context: Context): Intent {
            return Intent(context, FieldOfExpertiseUserListActivity::class.java)
        }

        // Same intent as createIntent.
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When activityViewComponent is null, the presenter is never set and the onAttach below
        // throws UninitializedPropertyAccessException.
        activityViewComponent?.let {
            presenter = (it as DaggerAppComponent.ViewComponentImpl).fieldOfExpertiseUserListPresenterProvider.get()
        }
        presenter.onAttach(this)

        setContentView(R.layout.activity_field_of_expertise_user_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.activity_title_field_of_expertise)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        workingZoneTxtVw.setOnSingleClick { presenter.onLocationClicked() }
        addBtn.setOnSingleClick { presenter.onAddClicked() }

        // A fresh start loads and tracks the screen; a recreation restores the listed items first.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs())
        } else {
            // This is the list package's StateArgs; openItem names the details one in full.
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onSubscribe or onRestoreState call made in onCreate.
        presenter.onUnSubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter state that onCreate hands back through onRestoreState.
        outState.putSavedInstance(presenter.getState())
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

    // A change made in a child screen is passed on to the caller as RESULT_OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        }
        // The presenter is told on every return, whatever the result code, with the notification
        // setting as read at that moment.
        when (requestCode) {
            // Detail screens opened by openItem share this code, so their return is handled as a
            // field-of-expertise result too.
            REQUEST_FIELD_OF_EXPERTISE -> presenter.onFieldOfExpertiseResult(PushManager.areNotificationsEnabled(applicationContext))
            REQUEST_WORKING_ZONE -> presenter.onWorkingZoneResult(PushManager.areNotificationsEnabled(applicationContext))
            REQUEST_ENABLE_PUSH -> presenter.onNotificationActivated()
        }
    }

    override fun showItems(items: ArrayList<TruncatedListingItem>) {
        // Visibility swaps with showEmpty, and the whole list is redrawn on each update.
        emptyTxtVw.setGone()
        recyclerView.setVisible()
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        recyclerView.setGone()
        emptyTxtVw.setVisible()
    }

    override fun showWorkingZone(city: String?) {
        // A null city shows empty text; showNoWorkingZone sets the call-to-action text instead.
        workingZoneTxtVw.text = city
    }

    override fun showNoWorkingZone() {
        workingZoneTxtVw.setText(R.string.apply_demands_place_holder_set_working_zone_cta)
    }

    override fun showPermissionRequired() {
        // Started for a result with false and the origin; its return calls
        // onNotificationActivated.
        startActivityForResult(NotificationActivationActivity.newIntent(applicationContext, false, ORIGIN), REQUEST_ENABLE_PUSH)
    }

    override fun openLocation() {
        startActivityForResult(WorkingZoneActivity.createIntent(applicationContext, ORIGIN), REQUEST_WORKING_ZONE)
    }

    override fun showAddFieldOfExpertise() {
        startActivityForResult(FieldOfExpertiseAllActivity.createIntent(this), REQUEST_FIELD_OF_EXPERTISE)
    }

    override fun openItem(id: String) {
        // The qualified name picks the details screen's Args, which carry the clicked id.
        startActivityForResult(Intent(applicationContext, FieldOfExpertiseUserDetailActivity::class.java).apply {
            putIntentArgs(com.normevio.ui.fieldOfExpertise.details.StateArgs.Args(id))
        }, REQUEST_FIELD_OF_EXPERTISE)
    }

    override fun showError(error: Error) {
        // Errors are handled by BaseActivity.
        handleError(error)
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }
}
