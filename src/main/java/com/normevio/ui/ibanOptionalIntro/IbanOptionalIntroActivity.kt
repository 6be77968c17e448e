/*
 * Offers a fork screen where the user can either add a bank account now or put it off. The primary
 * button opens the bank account form with a later option and relays that form's result through
 * onActivityResult. The secondary button starts a user data sync through the presenter, records
 * the skip, posts a certification refresh event and finishes with RESULT_OK without showing any
 * form. Back and toolbar home finish with RESULT_CANCELED. The presenter is injected, so
 * Injector.inject must run before any click handler uses it.
 */
package com.normevio.ui.ibanOptionalIntro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.module.bus.RefreshUserCertificationsEvent
import com.normevio.ui.bankAccount.BankAccountActivity
import com.normevio.views.atoms.IllustratedActivationView
import com.normevio.views.base.BaseActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_iban_optional_intro.*

class IbanOptionalIntroActivity : BaseActivity(), IbanOptionalIntroView {

    companion object {
        const val RESULT_NONE = 0
    }

    @Inject
    lateinit var presenter: IbanOptionalIntroPresenter

    // Request code 113 matches the bank form launch below. The form's result code is passed
    // straight back to whoever started this screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 113) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iban_optional_intro)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.activity_title_iban_optional_intro)

        illustratedActivationVw.setContentWithSecondary(
            R.string.iban_optional_intro_title,
            R.string.iban_optional_intro_subtitle,
            R.drawable.ic_add_bank_account_3,
            R.string.iban_optional_intro_primary_button,
            R.string.later)
        illustratedActivationVw.setListener(object : IllustratedActivationView.Listener {

            override fun onPrimaryClick() {
                // Unlike the mandatory path from IbanIntroActivity, the form opens with
                // hasLaterOption = true.
                startActivityForResult(
                    BankAccountActivity.createIntent(this@IbanOptionalIntroActivity, hasLaterOption = true, isCloseable = true, loadBank = false),
                    113)
            }

            // Skipping counts as success. The caller receives RESULT_OK just as if an account had
            // been added, after the sync has started and the refresh event has been posted.
            override fun onSecondaryClick() {
                presenter.activateIban()
                analyticsManager.trackIbanIgnored()
                bus.post(RefreshUserCertificationsEvent())
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        analyticsManager.trackScreenDisplayed("iban_fork", null)
    }

    // Home is handled here directly rather than through onBackPressed, but it sets the same
    // RESULT_CANCELED.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
