/*
 * Runs the email-and-password sign-in screen: it wires the fields, submit button, social buttons
 * and sign-up link to the host (mainView) and to the injected presenter, and shows the errors and
 * messages the presenter reports back through the SignInView callbacks. onViewCreated must inject
 * the presenter before handing it the credential and Google sign-in clients, and onStop disposes
 * it. The typed email is kept in currentEmail, with a non-empty flag per field, so retries, the
 * sign-up link and the forgot-password dialog reuse it and the state survives recreation. Two
 * companion functions hold submit validation and the forgot-password dialog.
 */
package com.normevio.ui.authentication.signIn

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.textfield.TextInputLayout
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.authentication.AuthenticationView.AuthenticationMainView
import com.normevio.ui.authentication.AuthenticationView.SignInView
import com.normevio.utils.UtilsEmail
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsTypeface
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener
import icepick.State
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_sign_in.*
import timber.log.Timber

class SignInFragment : BaseFragment(), SignInView {

    /**
     * Set in onAttach from the host context; every use checks it for null, so callbacks that
     * arrive without a host are dropped.
     */
    var mainView: AuthenticationMainView? = null

    /**
     * Last non-empty email taken from a submit, the sign-up link or the forgot-password dialog; it
     * is put back into the email field at the end of onViewCreated.
     */
    @State
    @JvmField
    var currentEmail: String? = null

    /**
     * True while the email field is non-empty; only emptiness is checked here, and the address
     * format is validated on submit.
     */
    @State
    @JvmField
    var isEmailValid: Boolean = false

    /**
     * Same non-empty rule for the password field; both flags must be true for the submit button's
     * primary state.
     */
    @State
    @JvmField
    var isPasswordValid: Boolean = false

    /**
     * Filled by Injector.inject in onViewCreated, so reading it before that point throws for an
     * uninitialised lateinit property.
     */
    @Inject
    internal lateinit var presenter: SignInPresenter

    override val fragmentLayout: Int
        get() = R.layout.fragment_sign_in

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement AuthenticationMainView; a failed cast is rethrown with the
        // activity's class name, so a wrong host fails at attach time.
        try {
            this.mainView = context as AuthenticationMainView
        } catch (e: ClassCastException) {
            val clazzName = (context as Activity).javaClass.simpleName
            throw ClassCastException("$clazzName must implement AuthenticationView")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        // Disposed at every stop, while initCredentialsLogin runs only from onViewCreated; a stop
        // followed by a restart keeps the same view and does not call it again.
        presenter.dispose()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // Must come before any presenter use below, since the presenter is filled in by this
        // injection.
        Injector.inject(this)

        // The credential clients need an Activity; when detached, the credential setup is skipped
        // while the rest of the view is still wired.
        if (activity != null) {
            // Build a request object to ask for the user's stored credentials.
            val activity = activity as Activity
            val mCredentialsClient = Credentials.getClient(activity, CredentialsOptions.DEFAULT)
            // The request accepts stored passwords and the single account type given below.
            val mCredentialRequest = CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .setAccountTypes("https://accounts.google.com")
                    .build()

            val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            gsoBuilder.requestEmail()
            // The ID token is requested for the server id held in resources, alongside the email.
            gsoBuilder.requestIdToken(getString(R.string.google_auth_server_id))
            val gso = gsoBuilder.build()

            val mGoogleApiClient = GoogleSignIn.getClient(activity, gso)

            presenter.initCredentialsLogin(mCredentialsClient, mGoogleApiClient, mCredentialRequest)
        }

        // OnSingleClickListener wraps both buttons here; the forgot-password dialog is built anew
        // on each click from the current field text.
        forgotPasswordBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                SignInFragment.buildForgotPasswordDialog(this@SignInFragment)
            }
        })

        passwordEditTxt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Keyboard Done submits just like the button; returning false in every case leaves
                // the action unconsumed, so the default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SignInFragment.submitSignIn(this@SignInFragment)
                    return false
                }
                return false
            }
        })


        // Sets the button from the saved flags before any text is set; the watchers below then
        // keep it in step with the fields.
        validateBtn.setPrimaryState(isEmailValid && isPasswordValid)

        validateBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                SignInFragment.submitSignIn(this@SignInFragment)
            }
        })

        // Both social buttons only forward to the host; taps while detached do nothing.
        socialSignInVw.bind({
            if (mainView == null) return@bind
            this@SignInFragment.mainView!!.onSocialSignInPrimary()

        }, {
            if (mainView == null) return@bind
            this@SignInFragment.mainView!!.onSocialSignInSecondary()
        })

        leftTextRightActionTextVw.bind(R.string.sign_in_no_account, R.string.sign_in_register) {
            this@SignInFragment.setCurrentEmail(emailEditTxt.text.toString())

            if (mainView == null) return@bind
            this@SignInFragment.mainView!!.onSignUpClicked(currentEmail)
        }


        UtilsTypeface.setTypefaceToLayout(getContext(), "fonts/Roboto-Light.ttf", passwordTxtInputLyt)

        passwordEditTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke recomputes one flag and the button state; only emptiness counts,
                // so a password of a single space enables the button.
                isPasswordValid = !TextUtils.isEmpty(s)

                validateBtn.setPrimaryState(isPasswordValid && isEmailValid)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        emailEditTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the password watcher: "abc" already counts as valid here, and the format
                // error appears only on submit.
                isEmailValid = !TextUtils.isEmpty(s)

                validateBtn.setPrimaryState(isPasswordValid && isEmailValid)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Runs after the watchers are attached, so putting back the restored email also recomputes
        // isEmailValid and the button; a null currentEmail empties the field and clears the flag.
        emailEditTxt.setText(currentEmail)

        // Analytics
        analyticsManager.trackScreenDisplayed("signin", null)

    }

    /**
     * Each of these three error handlers defers to the base class, then logs the shown text under
     * the sign_in label; when detached the string cannot be loaded and nothing is reported.
     */
    override fun showNetworkError(block: () -> Unit) {
        super.showNetworkError(block)
        val errorText = context?.getString(R.string.network_error_description)
        if(errorText != null){
            reportError("sign_in", errorText)
        }

    }

    override fun showServerUnavailableDialog(block: () -> Unit) {
        super.showServerUnavailableDialog(block)
        val errorText = context?.getString(R.string.error_server_unavailable)
        if(errorText != null){
            reportError("sign_in", errorText)
        }
    }

    override fun showUnknownError(block: () -> Unit) {
        super.showUnknownError(block)
        val errorText = context?.getString(R.string.error_happen)
        if(errorText != null){
            reportError("sign_in", errorText)
        }
    }


    override fun setLoading(isLoading: Boolean) {
        // Loading is shown by the host, not this fragment, and is dropped while detached.
        mainView?.setLoading(isLoading)
    }

    override fun showSmartLockRetrieveError(messageToUser: String?) {

        activity?.let {
            // Messages over 20 characters are logged and shown as they are; null or shorter ones
            // are replaced by the generic retrieve message. Example: a 12-character message shows
            // the generic text.
            if (messageToUser != null && messageToUser.length > 20) {
                Timber.e(messageToUser)
                Toast.makeText(activity, messageToUser, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, activity!!.getString(R.string.sign_smart_lock_retrieve_unknown),
                        Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun showSmartLockSaveError(messageToUser: String?) {

        activity?.let {
            // Same 20-character rule, with the generic save message as the fallback.
            if (messageToUser != null && messageToUser.length > 20) {
                Timber.e(messageToUser)
                Toast.makeText(activity, messageToUser, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, activity!!.getString(R.string.sign_smart_lock_save_unknown),
                        Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCredentialSaved(errorLabel: String?, messageErrorLabel: String?, email: String) {
        showErrorMessage(email)
        reportError(errorLabel, messageErrorLabel)
    }

    override fun onCredentialRetrieved(errorLabel: String?, messageErrorLabel: String?, email: String) {

        showInfoMessage(email)
        reportError(errorLabel, messageErrorLabel)

    }

    override fun onRequestNewPasswordEmailFailure() {
        val context = context ?: return

        // The retry action reopens the forgot-password dialog, which refills its field from
        // currentEmail.
        UtilsMessageToUser.showRetryableError(context, getContentView(), R.string.sign_in_forgot_password_unknown_error
        ) { SignInFragment.buildForgotPasswordDialog(this@SignInFragment) }

    }

    /**
     * The forgot-password e-mail is on its way to the given address.
     */
    fun showForgotPasswordEmailSent(email: String) {
        UtilsMessageToUser.showTextMessage(requireContext(), getContentView(), getString(R.string.sign_in_forgot_password_email_sent, email))
    }

    /**
     * A blocked account (too many attempts) gets a dialog with the server message and a plain OK.
     */
    fun showBlockedError(message: String?) {
        // A detached fragment shows no dialog; the shared listener does nothing, so the button
        // only closes the dialog.
        val context = context ?: return
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, SignInBlockedClickListener.instance)
                .show()
    }

    override fun showInputErrors(errorLabel: String?, error1: String?, error2: String?) {

        // Only a non-null label is sent to analytics; submitSignIn passes null, so its local field
        // errors are not reported.
        if (errorLabel != null) {
            reportError("sign_in", errorLabel)
        }

        val inputLayout1 = emailTxtInputLyt
        // Both errors are always assigned, so a null argument clears any earlier message on that
        // field.
        inputLayout1.error = error1
        val inputLayout2 = passwordTxtInputLyt
        inputLayout2.error = error2

        // Focus goes to the email field when both fields have errors.
        if (error1 != null) {
            emailEditTxt.requestFocus()
        } else if (error2 != null) {
            passwordEditTxt.requestFocus()
        }
    }

    private fun reportError(title: String?, message: String?) {
        // A detached fragment still reports the error, with an empty email.
        val email : String = mainView?.getEmail() ?: ""
        analyticsManager.trackError(title, message, email)
    }

    /**
     * Save the email locally, usefull in case of submit error
     *
     * @param email email currently used
     */
    fun setCurrentEmail(email: String) {
        // We don't want to override current email with empty string
        if (email.length > 0) {
            this.currentEmail = email
        }
    }

    companion object {
        /**
         * Takes the fragment explicitly, so every field and call below goes through it; returns
         * without a dialog if the fragment is detached.
         */
        private fun buildForgotPasswordDialog(fragment: SignInFragment) {
            val context = fragment.context ?: return

            // Set current email in case of retry
            val email = fragment.emailEditTxt.text.toString()
            // Any email typed in the main field becomes currentEmail, which pre-fills the dialog;
            // an empty field keeps the earlier value.
            if (email.length > 0) {
                fragment.setCurrentEmail(email)
            }

            val dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.sign_in_forgot_password_text)
                    .setView(R.layout.dialog_sign_in)
                    .setPositiveButton(fragment.getString(R.string.send)) { dialoga, _ ->
                        fragment.run {
                            // The dialog reuses the emailEditTxt id, so its field is read through
                            // the dialog, while emailEditTxt inside this run block is the screen's
                            // own field.
                            val dialogView = (dialoga as AlertDialog).findViewById<EditText>(R.id.emailEditTxt)
                            UtilsKeyboard.hideKeyboardForView(dialoga.getContext(), dialogView)

                            // An empty address goes to onRequestNewPasswordEmailFailure, whose
                            // retry reopens this dialog.
                            if (dialogView == null || TextUtils.isEmpty(dialogView.text)) {
                                onRequestNewPasswordEmailFailure()
                                return@run
                            }

                            val email = dialogView.text.toString()
                            // Analytics
                            Analytics.with(analyticsManager.application)
                                    .track("user_password_reset_started_front", Properties())

                            // Set current email for retries
                            setCurrentEmail(email)

                            // Send email form data to view
                            emailEditTxt.setText(currentEmail)
                            // The address was stored by setCurrentEmail because it is non-empty,
                            // then copied into the main email field before being passed to
                            // presenter.signInWithEmail.
                            presenter.signInWithEmail(currentEmail)
                        }
                    }
                    .setNegativeButton(fragment.getString(android.R.string.cancel)) { dialoga, _ ->
                        val dialogView = (dialoga as AlertDialog).findViewById<EditText>(R.id.emailEditTxt)
                        // Cancel only hides the keyboard; the dialog button closes the dialog
                        // itself.
                        if (dialogView != null) {
                            UtilsKeyboard.hideKeyboardForView(dialoga.getContext(), dialogView)
                        }
                    }
                    .create()

            if (dialog.window != null) {
                // Keeps the keyboard shown whenever the dialog window takes focus.
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }

            dialog.show()

            // The views are looked up after show(), once the dialog layout exists; if either is
            // missing, the validation listeners and the pre-fill below are skipped.
            val inputEditText = dialog.findViewById<View>(R.id.emailEditTxt) as EditText?
            val inputEditLayout = dialog.findViewById<View>(R.id.emailTxtInputLyt) as TextInputLayout?

            if (inputEditLayout == null || inputEditText == null) return

            val dialogPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

            // The send button starts disabled; only the text watcher below enables it.
            dialogPositiveButton.isEnabled = false
            inputEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // On Done: empty input only clears the error, a malformed address shows
                        // the invalid-email error, and a valid one clicks send; false is returned
                        // so Done is not consumed.
                        if (TextUtils.isEmpty(inputEditText.text)) {
                            inputEditLayout.error = null
                        } else if (!UtilsEmail.isValidEmail(inputEditText.text)) {
                            inputEditLayout.error = fragment.getString(R.string.invalid_email)
                        } else {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick()
                        }
                        return false
                    }
                    return false
                }
            })

            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Send is enabled only for a non-empty, well-formed address; the error is
                    // cleared in all three branches, so it appears only through Done or the
                    // pre-fill check.
                    if (TextUtils.isEmpty(charSequence)) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                        inputEditLayout.error = null
                    } else if (!UtilsEmail.isValidEmail(charSequence)) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                        inputEditLayout.error = null
                    } else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                        inputEditLayout.error = null
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {

                }
            })

            // Setting the text fires the watcher above, so a valid saved address enables send at
            // once; the cursor is then moved to the end.
            inputEditText.setText(fragment.currentEmail)
            inputEditText.setSelection(inputEditText.text.length)
            // A malformed saved email is flagged straight away. Example: currentEmail "abc" leaves
            // send disabled and shows the invalid-email error.
            if (!TextUtils.isEmpty(fragment.currentEmail) && !UtilsEmail.isValidEmail(fragment.currentEmail)) {
                inputEditLayout.error = fragment.getString(R.string.invalid_email)
            }

        }

        private fun submitSignIn(fragment: SignInFragment) {
            val inputLayout1 = fragment.emailTxtInputLyt
            // Old errors are cleared first, and emptiness is checked before format, so an empty
            // field never gets the invalid-email message.
            inputLayout1.error = null
            val inputLayout2 = fragment.passwordTxtInputLyt
            inputLayout2.error = null

            val email = fragment.emailEditTxt.text.toString()
            val password = fragment.passwordEditTxt.text.toString()

            if (email.isNotEmpty() && password.isNotEmpty()) {
                if (UtilsEmail.isValidEmail(email)) {
                    // Set current email in case of retry
                    fragment.setCurrentEmail(email)
                    // Only a non-empty, well-formed email with a non-empty password reaches the
                    // presenter; the email is stored first so a failed attempt can be retried with
                    // it, and the keyboard is hidden after the call.
                    fragment.presenter.signInWithPassword(email, password)
                    UtilsKeyboard.hideKeyboard(fragment.activity)
                } else {
                    val errorEmail = fragment.getString(R.string.invalid_email)
                    // A malformed email marks only the email field; the password error stays
                    // cleared.
                    fragment.showInputErrors(null, errorEmail, null)
                }
            } else {
                val errorRequired = fragment.getString(R.string.required_field_error)
                val errorEmail = if (email.isEmpty()) errorRequired else null
                val errorPassword = if (password.isEmpty()) errorRequired else null
                fragment.showInputErrors(null, errorEmail, errorPassword)
            }
        }
    }
}
