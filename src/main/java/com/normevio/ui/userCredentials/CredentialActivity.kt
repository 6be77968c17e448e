/*
 * Screen for changing the account password with three fields: current, new and confirmation. Every
 * edit in any field sends all three values to the presenter. Tapping the new-password field opens
 * PasswordActivity, and the text it returns is written back into that field. The save button or
 * the Done key runs submitCredentials, which validates through the presenter before anything is
 * submitted. The presenter is disposed in onStop.
 */
package com.normevio.ui.userCredentials

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.app.ActivityOptionsCompat

import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.password.PasswordActivity
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.UtilsMessageToUser
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener

import kotlinx.android.synthetic.main.activity_credential.*

class CredentialActivity : BaseActivity(), CredentialView, TextWatcher {

    // Being lateinit, it must be assigned before any listener or lifecycle callback uses it, or
    // access throws.
    lateinit var presenter: CredentialPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.inject(this)
        setContentView(R.layout.activity_credential)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        saveBtn.setPrimaryState(false)
        // Passing true means a valid form is actually submitted, not only checked.
        saveBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                submitCredentials(true)
            }
        })

        val inputTextLayouts = arrayOf(actualPasswordTxtInputLyt, newPasswordTxtInputLyt, confirmPasswordTxtInputLyt)
        // The font is loaded once and shared by all three input layouts.
        val inputTextTypeface = Typeface.createFromAsset(this.applicationContext.assets, "fonts/Roboto-Light.ttf")
        for (textInputLayout in inputTextLayouts) {
            textInputLayout.typeface = inputTextTypeface
        }

        // The activity is the single TextWatcher for all three fields, so any edit reaches
        // afterTextChanged.
        actualPasswordEditTxt.addTextChangedListener(this)
        newPasswordEditTxt.addTextChangedListener(this)
        confirmPasswordEditTxt.addTextChangedListener(this)

        // Returning true consumes every editor action, so Next opens the password screen instead
        // of moving focus to the next field.
        actualPasswordEditTxt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                openPasswordScreen()
            }
            true
        }

        // The new password is not typed here; the result comes back through onActivityResult.
        newPasswordEditTxt.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                openPasswordScreen()
            }
        })

        // Passing false only validates. If the form is valid, false is returned and the Done
        // action is left to its default handling; if it is invalid, the action is consumed.
        confirmPasswordEditTxt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return@setOnEditorActionListener !(submitCredentials(false))
            }
            true
        }

        analyticsManager.trackScreenDisplayed("account_credentials", null)
    }

    private fun openPasswordScreen() {
        saveBtn.requestFocus()

        val passwordToCheck = newPasswordEditTxt.text
        val passwordStr = passwordToCheck.toString()
        val intent = Intent(this, PasswordActivity::class.java)
        // The same "password_key" extra is read back in onActivityResult.
        intent.putExtra("password_key", passwordStr)

        // Request code 127 must match the check in onActivityResult; the new-password layout is
        // the shared element of the transition.
        startActivityForResult(intent, 127, ActivityOptionsCompat.makeSceneTransitionAnimation(this, newPasswordTxtInputLyt, "password_field").toBundle())
    }

    public override fun onStart() {
        super.onStart()

        val editText = actualPasswordEditTxt
        // Handler() binds to the main looper here, so focus and keyboard come 250 ms after
        // onStart.
        Handler().postDelayed({ runOnUiThread {
            editText.requestFocus()
            UtilsKeyboard.showKeyboard(this,editText) }}, 250L)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, while the presenter is only assigned once.
        presenter.dispose()
    }

    // Returns whether the entered passwords are valid; they are only sent on when isCredentialsOk is set.
    private fun submitCredentials(isCredentialsOk: Boolean): Boolean {
        val actualPassword = actualPasswordEditTxt.text.toString()
        val newPassword = newPasswordEditTxt.text.toString()
        val confirmedPassword = confirmPasswordEditTxt.text.toString()
        // On invalid input, saveCredentials still gets the three strings and false is returned, so
        // nothing is submitted; for example, a confirmation that differs from the new password
        // ends here.
        if (!presenter.isCredentialValid(actualPassword, newPassword, confirmedPassword)) {
            presenter.saveCredentials(actualPassword, newPassword, confirmedPassword)
            return false
        }
        // Only the save button and the error retry pass true.
        if (isCredentialsOk) {
            presenter.submitCredentials(actualPassword, newPassword, confirmedPassword)
        }
        return true
    }

    fun showActualPasswordError(show: Boolean) {
        // Passing false sets the error to null, which removes the message.
        actualPasswordTxtInputLyt.error = if (show) getString(R.string.credentials_actual_password_empty) else null
    }

    fun showNewPasswordError(show: Boolean) {
        newPasswordTxtInputLyt.error = if (show) getString(R.string.credentials_new_password_empty) else null
    }

    fun showConfirmPasswordError(show: Boolean) {
        confirmPasswordTxtInputLyt.error = if (show) getString(R.string.credentials_confirm_new_password_wrong) else null
    }

    override fun showUnknownErrorToast() {
        // Retry revalidates the current field text before submitting again.
        UtilsMessageToUser.showRetryableError(this.applicationContext,getContentView(), R.string.error_unknown, {submitCredentials(true)})
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, null data or a missing extra leaves the field unchanged.
        if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val newPassword: String? = data.getStringExtra("password_key")
                if (newPassword != null) {
                    // setText fires afterTextChanged, so the presenter receives the returned
                    // password too.
                    newPasswordEditTxt.setText(newPassword)
                    newPasswordTxtInputLyt.error = null

                    // Focus moves on to the confirmation field only if the current password is
                    // already filled in.
                    if (actualPasswordEditTxt.text.toString().isNotEmpty()) {
                        val editText = confirmPasswordEditTxt
                        val handler = Handler()
                        handler.postDelayed({
                            runOnUiThread {
                                editText.requestFocus()
                                UtilsKeyboard.showKeyboard(this,editText)
                            }
                        }, 250L)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Each edit passes the whole form, not just the changed field.
        presenter.resetCredentials(
                actualPasswordEditTxt.text.toString(),
                newPasswordEditTxt.text.toString(),
                confirmPasswordEditTxt.text.toString())
    }

    // Required by TextWatcher; only afterTextChanged is used.
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    companion object
}
