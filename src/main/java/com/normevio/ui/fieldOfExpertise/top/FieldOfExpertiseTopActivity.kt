/*
 * Shows the user a two-column grid of highlighted fields of expertise and hands every user action
 * to a presenter, which owns the list and the selection state. The presenter is obtained and
 * attached in onCreate before the layout is inflated. It then either loads fresh data or restores
 * saved state, and it calls back through the View methods to render items, enable Next and open
 * follow-up screens. Results from those screens return through onActivityResult and are turned
 * into presenter calls. The presenter's state is written to the saved-instance bundle so that it
 * survives recreation of the activity.
 */
package com.normevio.ui.fieldOfExpertise.top

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.extension.setOnSingleClick
import com.normevio.modelsView.SelectableItem
import com.normevio.module.push.PushManager
import com.normevio.ui.fieldOfExpertise.all.FieldOfExpertiseAllActivity
import com.normevio.ui.notificationActivation.NotificationActivationActivity
import com.normevio.ui.workingZone.WorkingZoneActivity
import com.normevio.utils.UtilsView
import com.normevio.views.GridSpacesItemDecoration
import com.normevio.views.adapters.selectableItem.SelectableCardAdapter
import com.normevio.views.adapters.selectableItem.SelectableItemAdapter
import com.normevio.views.adapters.selectableItem.SelectableItemListener
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_field_of_expertise_top.*

class FieldOfExpertiseTopActivity : BaseActivity(), FieldOfExpertiseTopContract.View {

    // Assigned in onCreate from the activity's injection component; every later method relies on
    // it having been set there.
    private lateinit var presenter: FieldOfExpertiseTopContract.Presenter


    companion object {
        // Request codes for the screens opened from here
        private const val REQUEST_ALL_FIELDS_PAGE = 500
        private const val REQUEST_WORKING_ZONE = 501
        private const val REQUEST_ENABLE_PUSH = 502

        /**
         * The intent carries no extras, so a fresh launch always reaches onSubscribe with null
         * args.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FieldOfExpertiseTopActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The component is cast to its concrete Dagger implementation to reach the presenter
        // provider directly.
        val appComponent = activityViewComponent()
        if (appComponent != null) {
            presenter = (appComponent as DaggerAppComponent.ViewComponentImpl).fieldOfExpertiseTopPresenterProvider.get()
        }
        // Attaching happens before the layout is set and before onSubscribe or onRestoreState, so
        // loading callbacks already have a view to report to.
        presenter.onAttach(this)


        setContentView(R.layout.activity_field_of_expertise_top)
        setSupportActionBar(toolbar)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.activity_title_field_of_expertise_top)

        // Two columns with 16dp gaps, converted to pixels for the item decoration.
        val manager = GridLayoutManager(this, 2)
        // Card taps pass the item id to the presenter. The "more" entry opens the full list, and a
        // RESULT_OK from there finishes this screen as well.
        val adapter = SelectableCardAdapter(object : SelectableItemListener {
            override fun onItemClicked(id: String) {
                presenter.toggleItem(id)
            }

            override fun onMoreClicked() {
                startActivityForResult(FieldOfExpertiseAllActivity.createIntent(this@FieldOfExpertiseTopActivity), REQUEST_ALL_FIELDS_PAGE)
            }
        })

        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.layoutManager = manager
        val spacesItemDecoration = GridSpacesItemDecoration(UtilsView.dpToPx(this, 16))
        recyclerView.addItemDecoration(spacesItemDecoration)
        recyclerView.adapter = adapter

        nextBtn.setOnSingleClick { presenter.onNextClicked() }

        // On first creation the presenter loads from scratch; after recreation it gets back the
        // state stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.onSubscribe(null)
        } else {
            val args = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(args)
        }
    }

    // The default back behaviour runs first, then the presenter clears the stored credentials, so
    // leaving this step backwards drops them.
    override fun onBackPressed() {
        super.onBackPressed()
        presenter.handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    // The cast works because the SelectableCardAdapter set in onCreate is used as a
    // SelectableItemAdapter.
    override fun showItems(items: ArrayList<SelectableItem>) {
        (recyclerView.adapter as SelectableItemAdapter).setItems(items)
    }

    // The presenter passes the toggled item, and the adapter swaps it in by its own rules.
    override fun updateItem(item: SelectableItem) {
        (recyclerView.adapter as SelectableItemAdapter).replaceItem(item)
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

    override fun setNextEnabled(enabled: Boolean) {
        nextBtn.isEnabled = enabled
    }

    // Opened when working-zone setup ends with notifications disabled; whatever that screen
    // returns, this one then finishes OK.
    override fun openNotificationActivation(category: String) {
        startActivityForResult(NotificationActivationActivity.newIntent(applicationContext, false, category), REQUEST_ENABLE_PUSH);
    }

    override fun openWorkingZone(category: String) {
        startActivityForResult(WorkingZoneActivity.createIntent(applicationContext, category), REQUEST_WORKING_ZONE);
    }

    override fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showFieldsError() {
        showMessage(R.string.field_of_expertise_top_error)
    }

    // The toolbar home arrow goes through onBackPressed, so it also clears credentials the way the
    // back key does.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    // Stores the presenter's items and selection flag, which onCreate reads back with
    // getSavedInstance.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedInstance(presenter.getState())
    }

    // Only the full-list screen needs RESULT_OK. A return from working zone, with any result,
    // checks the current notification permission, and a return from push activation always
    // finishes this screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == REQUEST_ALL_FIELDS_PAGE && resultCode == Activity.RESULT_OK -> presenter.onAllFieldsSaved()
            requestCode == REQUEST_WORKING_ZONE -> presenter.onPushResult(PushManager.areNotificationsEnabled(applicationContext))
            requestCode == REQUEST_ENABLE_PUSH -> presenter.onNotificationActivated()
        }
    }


}
