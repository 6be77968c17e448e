/*
 * Drives a two-step phone verification screen for a presenter: first a phone-number form, then an
 * SMS code form with a resend countdown. It forwards view events (menu, back, Done, button clicks,
 * input changes) to the presenter and exposes display operations that the presenter calls back.
 * Presenter state is saved in onSaveInstanceState and restored on recreation; a fresh start reads
 * launch arguments from the intent built by newIntent. When a code is sent, an SMS Retriever
 * broadcast receiver is registered on the application context. A digit run found in the SMS is
 * passed to the presenter, and the receiver is unregistered in onDestroy.
 */
package com.normevio.ui.phoneNumber

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.transition.TransitionManager
import com.google.android.gms.common.api.Status
import com.google.android.gms.auth.api.phone.SmsRetriever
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
import com.normevio.ui.phoneNumber.model.StateArgs
import com.normevio.utils.UtilsKeyboard
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_phone_number.*

class PhoneNumberActivity : BaseActivity(), PhoneNumberContract.View {

    // Injected in onCreate from the view component and must be set before onAttach runs.
    lateinit var presenter: PhoneNumberContract.Presenter
    private var smsReceiver: SMSBroadcastReceiver? = null
    private var ignoreActionVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If activityViewComponent is null, presenter stays unset and the onAttach call below
        // throws.
        activityViewComponent?.let {
            presenter = (it as DaggerAppComponent.ViewComponentImpl).phoneNumberPresenterProvider.get()
        }

        setContentView(R.layout.activity_phone_number)
        presenter.onAttach(this)

        // A fresh start takes the arguments stored by newIntent. A recreation restores the State
        // that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>())
        } else {
            presenter.onRestoreState(
                savedInstanceState.getSavedInstance<StateArgs.State>()
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_phone_number, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Visibility follows ignoreActionVisible, which setEditEnabled updates before invalidating
        // the menu.
        menu.findItem(R.id.action_ignore).isVisible = ignoreActionVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow takes the same route as the back key, which hands control
                // to the presenter.
                onBackPressed()
                return true
            }
            R.id.action_ignore -> {
               // No return here, so the call falls through to super's handling as well.
               presenter.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back does not finish the activity directly; only close() or onPhoneValidated do.
        presenter.onEditPhoneClicked()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onUnSubscribe()
        smsReceiver?.let {
            // Unregistered on the application context because that is where showCodeSent
            // registered it.
            applicationContext.unregisterReceiver(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's state so that onCreate can hand it to onRestoreState after
        // recreation.
        outState.putSavedInstance(
            presenter.getState()
        )
    }

    override fun close() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun setSendButtonVisible(isVisible: Boolean) {
        // Reinstalls the toolbar as the action bar on each call, then shows or hides the up arrow
        // according to isVisible.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(isVisible)
            setDisplayHomeAsUpEnabled(isVisible)
            setTitle(getString(R.string.activity_title_phone_verification))
        }
    }

    override fun showPhoneError() {
        errorTxtVw.setText(R.string.phone_verification_number_invalid)
    }

    override fun showCodeError() {
        errorTxtVw.setText(R.string.phone_verification_code_invalid)
    }

    override fun hideError() {
        ctaBtn.setPrimaryState(false)
    }

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun showForm() {
        ctaBtn.setPrimaryState(false)
        // A single-click guard wraps the listener so rapid taps do not send repeated onNextClicked
        // calls.
        ctaBtn.setOnSingleClick {
            presenter.onNextClicked()
        }
    }

    override fun setPhoneEditable(isCustomerNumber: Boolean) {

        // The listener connects the input view to the presenter, so number changes and Done only
        // reach the presenter after this step has run.
        phoneInputVw.setInputPhoneNumberListener(object : PhoneInputView.InputPhoneNumberListener {
            override fun onPhoneNumberDone() {
                presenter.onDoneClicked()
            }

            override fun onPhoneNumberChanged(phoneNumber: String, isValid: Boolean) {
                presenter.onPhoneNumberChanged(phoneNumber, isValid)
            }
        })

        // Animates the layout change caused by the visibility swap below.
        TransitionManager.beginDelayedTransition(phoneNumberLyt, null)

        titleTxtVw.text = getString(R.string.phone_verification_number_title)
        subtitleTxtVw.text = if (isCustomerNumber) getString(
            R.string.phone_verification_number_description_customer)
        else getString(R.string.phone_verification_number_description_supplier)
        ctaBtn.setText(R.string.validate)
        phoneInputGrp.setVisible()
        codeInputGrp.setGone()
    }

    override fun showCodeSentTo(phoneNumber: String?) {
        // Mirrors setPhoneEditable for the code step: it wires the code input to the presenter and
        // swaps which group is visible.
        codeInputVw.setInputCodeListener(object : CodeInputView.InputCodeListener {
            override fun onCodeChanged(code: String, isValid: Boolean) {
                presenter.onCodeValidityChanged(code, isValid)
            }

            override fun onCodeDone() {
                presenter.onContinueClicked()
            }
        })
        TransitionManager.beginDelayedTransition(phoneNumberLyt, null)

        titleTxtVw.text = getString(R.string.phone_verification_code_title)
        // The phone number is inserted as a format argument into the subtitle string.
        subtitleTxtVw.text = getString(R.string.phone_verification_code_description, phoneNumber)
        ctaBtn.setText(R.string.confirm)
        phoneInputGrp.setGone()
        codeInputGrp.setVisible()
    }

    override fun clearErrors() {
        errorTxtVw.text = null
    }

    override fun showVerifiedPhone(receiverNameOrNull: String?) {
        var text = receiverNameOrNull?.let {
            getString(R.string.phone_verification_confirmed_with_recipient, it)
        } ?: getString(R.string.phone_verification_confirmed_default)

        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    override fun showPhoneNumber(phoneNumber: String?) {
        // A null number leaves the input unchanged.
        phoneNumber?.let {
            phoneInputVw.setPhoneNumber(phoneNumber)
        }
    }


    override fun showResendEnabled() {

        resendCodeBtn.apply {
            isEnabled = true
            text = getString(R.string.phone_verification_code_resend)
            // Reinstalls the click handler that showCountdown removed.
            setOnSingleClick {
                presenter.onResendCodeClicked()
            }
        }
    }

    override fun showCountdown(timeLeftInSeconds: Int) {
        // Called repeatedly with the remaining seconds. Each call disables the button and clears
        // its listener, so taps during the countdown do nothing.
        val text = getString(R.string.phone_verification_code_resend_blocked, timeLeftInSeconds)
        resendCodeBtn.apply {
            isEnabled = false
            setOnClickListener(null)
            this.text = text
        }
    }

    override fun showLoading() {
        loadingVw.setLoading(true)
    }

    override fun hideKeyboard() {
        UtilsKeyboard.hideKeyboard(this)
    }

    override fun hideLoading() {
        loadingVw.setLoading(false)
    }

    override fun setEditEnabled(boolean: Boolean) {
        // Controls the ignore menu item, and invalidating the menu makes onPrepareOptionsMenu
        // apply the new value.
        ignoreActionVisible = boolean
        invalidateOptionsMenu()
    }


    override fun showCode(code: String?) {
        codeInputVw.setCode(code)
    }

    override fun onError(context: Context, view: View?, errorMessage: String?) {
        // Routes the base class's error callback to the presenter, which decides what to display.
        presenter.setErrorText(errorMessage)
    }

    override fun onPhoneValidated() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showErrorMessage(errorMsg: String?) {
        errorTxtVw.text = errorMsg
    }

    override fun showCodeSent() {
        // Start listening for SMS
        SmsRetriever.getClient(this).startSmsRetriever()
        // Reuses one receiver instance across sends, so onDestroy has exactly one object to
        // unregister.
        if (smsReceiver == null) {
            smsReceiver = SMSBroadcastReceiver()
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // The permission argument accepts broadcasts only from senders holding the SMS Retriever
        // send permission. The null handler delivers them on the main thread.
        applicationContext.registerReceiver(
            smsReceiver,
            intentFilter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
    }

    override fun showInputError() {
        ctaBtn.setPrimaryState(true)

    }

    inner class SMSBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores any intent other than the SMS Retriever result.
            if (intent != null && "com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                val extras = intent.extras
                if (extras != null) {
                    // The message is read only when the status code is 0 (success). A missing status
                    // skips it.
                    val status = extras["com.google.android.gms.auth.api.phone.EXTRA_STATUS"] as Status?
                    if (status?.statusCode == 0) {
                        // Get SMS message contents
                        val message = extras["com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"] as String?
                        message?.let {
                            // Extract the first run of digits
                            Regex("\\d+").find(it)?.value?.let {
                                // For a message such as "Code 4821, valid 10 minutes", find
                                // returns "4821" and passes it on as the entered code. A message
                                // with no digits is dropped.
                                presenter.onCodeEntered(it)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newIntent(
            context: Context,
            isCustomerNumber: Boolean,
            recipientName: String?,
            backEnabled: Boolean,
            ignoreEnabled: Boolean,
            origin: String
        ): Intent {

            // The Args bundled here are what onCreate reads back through getActivityArgs on a
            // first launch.
            return Intent(
                context,
                PhoneNumberActivity::class.java
            ).apply { putIntentArgs(StateArgs.Args(isCustomerNumber, recipientName, backEnabled, ignoreEnabled, origin)) }
        }
    }

}
