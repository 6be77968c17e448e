/*
 * Hosts the lead confirmation screen and forwards its events to a
 * DemandLeadConfirmationContract.Presenter taken from the view component. The presenter is
 * attached in onCreate. On a fresh start it is then subscribed with the intent args; otherwise it
 * is restored from saved state. It is unsubscribed in onDestroy. Back, the home button and the
 * confirm button all call validateOrCancel(), whose outcome comes back as navigateToMain() or
 * openPhoneNumber(). The phone screen's result returns through onActivityResult to
 * onPhoneResult().
 */
package com.normevio.ui.demandLeadConfirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getSavedInstance
import com.normevio.extension.lazyActivityArgs
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.demandLeadConfirmation.model.StateArgs
import com.normevio.ui.main.MainActivity
import com.normevio.ui.main.model.MainAction
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_demand_lead_confirmation.*

class DemandLeadConfirmationActivity : BaseActivity(), DemandLeadConfirmationContract.View {

    private val args by lazyActivityArgs<StateArgs.Args>()
    lateinit var presenter: DemandLeadConfirmationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        activityViewComponent()?.let {
            // The presenter is assigned only when the component is non-null; otherwise the later
            // presenter calls throw UninitializedPropertyAccessException.
            presenter = (it as DaggerAppComponent.ViewComponentImpl).demandLeadConfirmationPresenterProvider.get()
        }
        // The layout must be set before onSubscribe or onRestoreState, since both call
        // showDemandPublished, which writes to imageVwSubtitle and confirmBtn.
        setContentView(R.layout.activity_demand_lead_confirmation)

        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        presenter.onAttach(this)

        if (savedInstanceState == null) {
            presenter.onSubscribe(args)
        } else {
            presenter.onRestoreState(savedInstanceState.getSavedInstance() as BaseState?)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the phone number screen opened in openPhoneNumber()
            500 -> {
                // Passes true only when the phone screen reported RESULT_OK; any other code,
                // including a cancel, gives false.
                presenter.onPhoneResult(resultCode == Activity.RESULT_OK)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.validateOrCancel()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // super is not called, so back never finishes the screen directly; leaving always goes through
    // the presenter's status check.
    override fun onBackPressed() {
        presenter.validateOrCancel()
    }

    override fun navigateToMain(guestAuthenticatedAfterPublishing: Boolean) {
        // With the flag set, the task is cleared so MainActivity becomes its only screen;
        // otherwise MainActivity opens on top of the existing stack and this screen finishes.
        if (guestAuthenticatedAfterPublishing) {
            val intent = MainActivity.createIntent(
                applicationContext,
                action = MainAction.CUSTOMER_ACTIVITY_PENDING
            )
            @Suppress("MagicNumber")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        } else {
            startActivity(
                MainActivity.createIntent(
                    applicationContext,
                    action = MainAction.CUSTOMER_ACTIVITY_PENDING
                )
            )
            finish()
        }
    }

    override fun showDemandPublished(demandTitle: String) {
        // The demand title fills the format argument of the title string.
        imageVwSubtitle.setImageContent(
            R.drawable.bg_published_demand_popover,
            getString(R.string.wizard_lead_confirmation_title, demandTitle),
            getString(R.string.wizard_lead_confirmation_description)
        )

        confirmBtn.text = getString(R.string.next)
        confirmBtn.setOnSingleClick { presenter.validateOrCancel() }
    }

    override fun openPhoneNumber() {
        // This request code must match the one checked in onActivityResult.
        startActivityForResult(
            PhoneNumberActivity.newIntent(
                applicationContext,
                true,
                null,
                false,
                true,
                "demand_wizard"
            ),
            500
        )
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(error: Error) {
        handleError(error)
    }
}
