/*
 * Hosts an intro screen that asks the user to add a phone number and reports the outcome to its
 * caller as an activity result. In onCreate it takes a presenter from the view component, attaches
 * itself, then either subscribes with launch args or restores saved state, and the presenter
 * answers with showIntro. A tap on the primary button goes through the presenter to
 * openPhoneEntry, which starts the phone entry screen. That screen's result is handed to the
 * presenter, which ends this one through finishConfirmed or finishCancelled. Back and the toolbar
 * home button both take the presenter's dismiss path.
 */
package com.normevio.ui.phoneNumberIntro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.di.component.DaggerAppComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.phoneNumberIntro.model.StateArgs
import com.normevio.views.atoms.IllustratedActivationView
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_phone_intro.*

class PhoneNumberIntroActivity : BaseActivity(), PhoneNumberIntroContract.View {

    // Set in onCreate from the view component, and it must be set before onAttach is called on it.
    lateinit var presenter: PhoneNumberIntroContract.Presenter

    // Left empty, as is hideLoading, so loading calls from the presenter have no visible effect
    // here.
    override fun showLoading() {
    }

    override fun showError(error: Error) {
        // Error display is left to the base activity.
        handleError(error)
    }

    override fun hideLoading() {
    }

    override fun finishConfirmed() {
        // setResult must come before finish for the caller to receive RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // Reached only through the presenter once the intro's primary button is tapped.
    override fun openPhoneEntry() {
        // Request code 128 identifies the phone number entry result
        startActivityForResult(
            PhoneNumberActivity.newIntent(
                this.applicationContext,
                false,
                null,
                true,
                false,
                "supplier_wall"
            ), 128
        )
    }

    override fun showIntro() {
        illustratedActivationVw.setContent(
            title = R.string.phone_intro_title,
            subtitle = R.string.phone_intro_description,
            primaryText = R.string.phone_intro_cta,
            img = R.drawable.ill_phone_number
        )

        illustratedActivationVw.setListener(object : IllustratedActivationView.PrimaryListener {
            override fun onPrimaryClick() {
                presenter.onAddPhoneRequested()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the phone entry request is handled, and other request codes pass through
            // untouched.
            128 -> {
                // Result codes other than OK and CANCELED are ignored, so the screen stays open.
                when (resultCode) {
                    Activity.RESULT_OK -> presenter.onPhoneAdded()
                    Activity.RESULT_CANCELED -> presenter.onCancel()
                }
            }
        }
    }

    // super is not called, so back never closes the screen directly; the presenter ends it with
    // RESULT_CANCELED through finishCancelled.
    override fun onBackPressed() {
        presenter.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activityViewComponent as DaggerAppComponent.ViewComponentImpl?)?.let { viewComponent ->
            presenter = viewComponent.phoneNumberIntroPresenterProvider.get()
        }

        // The layout must be inflated before setSupportActionBar, because toolbar is a synthetic
        // view lookup into this layout.
        setContentView(R.layout.activity_phone_intro)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.activity_title_phone_intro)
        }

        // Attaching first lets onSubscribe or onRestoreState call showIntro on this view right
        // away.
        presenter.onAttach(this)

        // A null bundle means a fresh launch, so args are read from the intent; on recreation only
        // the saved state is read.
        if (savedInstanceState == null) {
            val args = getActivityArgs<StateArgs.Args>()
            presenter.onSubscribe(args)
        } else {
            val state: StateArgs.State? = savedInstanceState.getSavedInstance()
            presenter.onRestoreState(state)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow takes the same path as back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
