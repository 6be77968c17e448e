/*
 * Shows a confirmation screen once an identity check has been submitted and returns RESULT_OK to
 * its caller. Every exit handled here routes through finishWithSuccess: system back, toolbar home
 * and the primary button. So none of these paths produces a cancel result. A screen view is
 * recorded during creation.
 */
package com.normevio.ui.identityCheck.confirmation

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.views.atoms.IllustratedActivationView
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_identity_check_confirmation.*

/**
 * Activity to show the identity check confirmation info
 *
 * Pressing the back button on the action bar finishes the activity with a RESULT_OK
 */
class IdentityCheckConfirmationActivity : BaseActivity() {

    companion object

    /** Ends the activity with a RESULT_OK */
    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        finishWithSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate here, unlike the IBAN screens, but still before
        // analyticsManager is first used below.
        Injector.inject(this)
        setContentView(R.layout.activity_identity_check_confirmation)
        analyticsManager.trackScreenDisplayed("identity_pending", null)

        // Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.identity_check_screen_title)

        // Activation content
        illustratedActivationVw.setContent(
            R.string.identity_check_confirmation_title,
            R.string.identity_check_confirmation_description,
            R.drawable.ic_app_user,
            R.string.identity_check_confirmation_cta)
        // PrimaryListener fits this screen because setContent above is given only a primary button
        // label, with no secondary one.
        illustratedActivationVw.setListener(object : IllustratedActivationView.PrimaryListener {
            override fun onPrimaryClick() {
                finishWithSuccess()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finishWithSuccess()
            true
        } else super.onOptionsItemSelected(item)
}
