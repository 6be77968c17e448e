/*
 * Runs the settings screen as a passive view driven by SettingsContract.Presenter. onCreate
 * injects the presenter, inflates the layout and sets up the toolbar, then attaches and subscribes
 * the presenter. The presenter calls back into this view to fill in text, show or hide the
 * password row, and wire click listeners. Every click is forwarded to the presenter, which picks
 * the next step: opening another screen, showing a confirmation dialog, or returning to the
 * launcher. Dialog positive buttons call the presenter's confirmation methods. onDestroy
 * unsubscribes.
 */
package com.normevio.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible
import com.normevio.ui.bankAccount.BankAccountActivity
import com.normevio.ui.creditCard.CreditCardActivity
import com.normevio.ui.launchScreen.LauncherForkActivity
import com.normevio.ui.phoneNumber.PhoneNumberActivity
import com.normevio.ui.userCredentials.CredentialActivity
import com.normevio.utils.UtilsTheme
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : BaseActivity(), SettingsContract.View {
    @Inject
    lateinit var presenter: SettingsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit presenter is only set here, so this call must run before onAttach reads it.
        activityViewComponent()?.let { it.inject(this) }

        setContentView(R.layout.activity_settings)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.settings_title)
        }

        // The view is attached before the subscription starts. The subscribe call receives null
        // rather than savedInstanceState.
        presenter.onAttach(this)
        presenter.onSubscribe(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        /**
         * the home button acts as back
         */
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the counterpart of onSubscribe in onCreate, and it runs after super.onDestroy.
        presenter.onUnSubscribe()
    }

    override fun showLoading() = loadingVw.setLoading(true)

    override fun hideLoading() = loadingVw.setLoading(false)

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun setApplicationVersion(
        versionName: String?,
        buildNumber: String
    ) {
        // The resource is formatted with versionName first and buildNumber second. versionName may
        // be null.
        applicationVersionTxtVw.text = getString(R.string.settings_application_version, versionName, buildNumber)
    }

    override fun setEmail(email: String?) {
        emailTxtVw.text = email
    }

    // This only installs the click handler; the row's text and visibility are untouched.
    override fun setBankAccount() {
        bankTxtVw.setOnSingleClick {
            presenter.onBankAccountClick()
        }
    }

    override fun setDeleteAccount() {
        deleteAccountTxtVw.setOnSingleClick {
            presenter.onDeleteAccountClick()
        }
    }

    // Despite its name, this only wires the payment row's click to the presenter and does not
    // change visibility.
    override fun showPayment() {
        paymentTxtVw.setOnSingleClick {
            presenter.onPaymentClick()
        }
    }

    override fun openBankAccount() {
        startActivity(BankAccountActivity.createIntent(this, false, false, true))
    }

    override fun returnToLauncher() {
        Intent(applicationContext, LauncherForkActivity::class.java).apply {
            // NEW_TASK plus CLEAR_TASK starts the launcher in a fresh task and discards the
            // existing back stack. finish() also ends this activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
            finish()
        }
    }

    override fun applyTheme() {
        UtilsTheme.saveCustomerTheme(this@SettingsActivity)
    }

    override fun openCreditCard() {
        // The literal "settings" is passed as the origin, as it is for the phone number screen.
        startActivity(CreditCardActivity.createIntent(applicationContext, "settings"))
    }

    override fun openCredentials() {
        startActivity(Intent(this, CredentialActivity::class.java))
    }

    override fun setDisconnectAction() {
        disconnectTxtVw.setOnSingleClick {
            presenter.onDisconnectClick()
        }
    }

    // The row and its separator are toggled together. The click handler is only installed when the
    // row is shown.
    override fun setPasswordVisibility(isVisible: Boolean) {
        if (isVisible) {
            passwordTxtVw.setVisible()
            passwordSeparatorVw.setVisible()
            passwordTxtVw.setOnSingleClick {
                presenter.onPasswordClick()
            }
        } else {
            passwordTxtVw.setGone()
            passwordSeparatorVw.setGone()
        }
    }

    override fun openPhoneNumber() {
        // Arguments are positional: context, true, null, true, false and the "settings" origin.
        PhoneNumberActivity.newIntent(
            applicationContext,
            true,
            null,
            true,
            false,
            "settings"
        ).also {
            startActivity(it)
        }
    }

    // Both removal dialogs confirm through onDeleteAccountConfirmed and differ only in their
    // message. The negative button has no listener, so it just dismisses.
    override fun showRemoveAccountDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onDeleteAccountConfirmed()
        }

        AlertDialog.Builder(this)
            .setTitle(R.string.remove_account_dialog_title)
            .setMessage(R.string.remove_account_dialog_message)
            .setPositiveButton(R.string.delete, dialogClickListener)
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    override fun showRemoveSubscriptionDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onDeleteAccountConfirmed()
        }

        AlertDialog.Builder(this)
            .setTitle(R.string.remove_account_dialog_title)
            .setMessage(R.string.remove_account_with_subscription_dialog_message)
            .setPositiveButton(R.string.delete, dialogClickListener)
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    override fun showDisconnectDialog() {
        val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onDisconnectConfirmed()
        }

        AlertDialog.Builder(this)
            .setTitle(R.string.settings_disconnect_dialog_title)
            .setMessage(R.string.settings_disconnect_dialog_message)
            .setPositiveButton(android.R.string.yes, dialogClickListener)
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    override fun setPhoneNumberStatus(hasPhoneNumber: Boolean) {
        // The label switches between the update and add texts, but the click always goes to
        // onPhoneNumberClick regardless of status.
        phoneNumberTxtVw.text = if (hasPhoneNumber) {
            getString(R.string.settings_phone_number_update)
        } else {
            getString(R.string.settings_phone_number_add)
        }

        phoneNumberTxtVw.setOnSingleClick {
            presenter.onPhoneNumberClick()
        }
    }

    companion object
}
