/*
 * Shows the package categories of one field of expertise as selectable rows and hands every user
 * action to an injected presenter, which owns the data. Row taps go to toggleItem, and the two
 * buttons call validate or remove with the notification status read at that moment; the presenter
 * answers through the View callbacks below. The presenter must be injected and attached before any
 * listener can fire. It is subscribed with launch arguments on first creation and restored from
 * the saved bundle after recreation. Back and the toolbar home button finish with RESULT_CANCELED,
 * while a successful save or removal finishes with RESULT_OK.
 */
package com.normevio.ui.fieldOfExpertise.details

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.modelsView.SelectableItem
import com.normevio.module.push.PushManager
import com.normevio.ui.notificationActivation.NotificationActivationActivity
import com.normevio.views.adapters.selectableItem.SelectableRowAdapter
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import com.normevio.views.listeners.OnClickItemWithIdListener
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.activity_field_of_expertise_user_detail.*

class FieldOfExpertiseUserDetailActivity : BaseActivity(), FieldOfExpertiseUserDetailContract.View {
    
    // Declared lateinit, so any read while it is unset throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: FieldOfExpertiseUserDetailContract.Presenter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before onAttach, which is the first read of presenter.
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        // The synthetic references to toolbar, recyclerView, the buttons and loadingVw resolve
        // only once this layout is inflated.
        setContentView(R.layout.activity_field_of_expertise_user_detail)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        
        val layoutManager = LinearLayoutManager(this)
        // A row tap sends only the row id; the changed item comes back through
        // updateSelectableItem.
        val adapter = SelectableRowAdapter(
            object : OnClickItemWithIdListener {
                override fun onClick(id: String) {
                    presenter.toggleItem(id)
                }
            }
        )
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = layoutManager
        // The adapter is installed before onSubscribe or onRestoreState, because showDetails and
        // updateSelectableItem cast recyclerView.adapter to SelectableRowAdapter.
        recyclerView.adapter = adapter
        
        validateBtn.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    // The status is read at tap time, so after a successful save the presenter can
                    // decide whether to open notification activation.
                    presenter.validate(
                        PushManager.areNotificationsEnabled(
                            applicationContext
                        )
                    )
                }
            }
        )
        
        removeBtn.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    presenter.remove(
                        PushManager.areNotificationsEnabled(
                            applicationContext
                        )
                    )
                }
            }
        )
        
        // A null bundle means first creation, so launch arguments are used; otherwise the state
        // stored by onSaveInstanceState is handed back.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>())
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Clears pending requests and detaches the view, so late results are dropped; this also
        // runs on recreation, where the saved state takes over.
        presenter.onUnSubscribe()
    }
    
    override fun onBackPressed() {
        presenter.discardChanges()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home arrow reuses the back path, so both routes call discardChanges and
                // return RESULT_CANCELED.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's item list and arguments for onRestoreState after recreation.
        outState.putSavedInstance(presenter.getState())
    }
    
    override fun updateSelectableItem(item: SelectableItem) {
        // Any toggle enables the validate button.
        validateBtn.isEnabled = true
        (recyclerView.adapter as SelectableRowAdapter).replaceItem(item)
    }
    
    override fun showDetails(title: String, list: ArrayList<SelectableItem>) {
        supportActionBar?.title = title
        (recyclerView.adapter as SelectableRowAdapter).setItems(list)
    }
    
    override fun showValidateError() {
        showMessage(R.string.field_of_expertise_top_error)
    }
    
    override fun showRemoveError() {
        showMessage(R.string.field_of_expertise_remove_error)
    }
    
    override fun navigateToNotificationActivation() {
        // Opens activation with the same screen name the presenter tracks in analytics;
        // closeWithSuccess is called right after, so this screen finishes while the new one opens.
        startActivity(
            NotificationActivationActivity.newIntent(
                applicationContext, false,
                "skills_fields_of_expertise_packages"
            )
        )
    }
    
    override fun closeWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
    
    override fun showError(error: Error) {
        handleError(error)
    }
    
    override fun showLoading() {
        loadingVw.setLoading(true)
    }
    
    override fun hideLoading() {
        loadingVw.setLoading(false)
    }
}
