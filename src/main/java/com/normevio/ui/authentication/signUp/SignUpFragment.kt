/*
 * Runs the sign-up form. Each keystroke in its four text fields re-runs isFormValid to enable or
 * disable the submit button, while validateForm and showFieldErrors set per-field errors. The
 * password is not typed here: tapping its field, or the next action on the email field, opens a
 * separate screen through startPasswordActivity, and its result returns under the same extra key
 * in onActivityResult. The host activity must implement AuthenticationMainView, which gets social
 * sign-in clicks and loading state and supplies the content view and the email used in error
 * tracking. The injected presenter receives the cached values on submit and answers through the
 * SignUpView callbacks.
 */
package com.normevio.ui.authentication.signUp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.ui.authentication.AuthenticationView
import com.normevio.ui.password.PasswordActivity
import com.normevio.utils.UtilsEmail
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.UtilsTypeface
import com.normevio.views.atoms.SocialSignInView
import com.normevio.views.atoms.buttons.PrimaryButton
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject

class SignUpFragment : BaseFragment(), AuthenticationView.SignUpView {

    companion object {
        /**
         * Request code that onActivityResult matches so that it accepts only the password screen's
         * result.
         */
        private const val REQUEST_PASSWORD = 127
        /**
         * Intent extra key used both to send the current password text to the password screen and
         * to read the returned one in onActivityResult.
         */
        private const val KEY_PASS = "password_key"

        /**
         * Static, so listeners and callers that hold only the fragment can open the password
         * screen. It does nothing when the fragment has no context, but it needs an attached
         * activity and a created view, because activity!! and requireView() throw otherwise. The
         * password layout is shared under the transition name "password_field" for the scene
         * transition.
         */
        @JvmStatic
        fun startPasswordActivity(fragment: SignUpFragment) {
            // Move focus away from the password field before opening the password screen
            fragment.requireView().findViewById<PrimaryButton>(R.id.validateBtn).requestFocus()
            fragment.context?.let {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.activity!!,
                    fragment.requireView().findViewById(R.id.passwordTxtInputLyt),
                    "password_field")
                val password = fragment.requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).text.toString()
                val intent = Intent(it, PasswordActivity::class.java)
                intent.putExtra(KEY_PASS, password)
                // The result comes back to this fragment's onActivityResult under
                // REQUEST_PASSWORD.
                fragment.startActivityForResult(intent, REQUEST_PASSWORD, options.toBundle())
            }
        }
    }

    @Inject
    lateinit var presenter: SignUpPresenter

    /**
     * Set to the host activity in onAttach; every use goes through ?., so those calls are skipped
     * while it is null.
     */
    var mainView: AuthenticationView.AuthenticationMainView? = null

    /**
     * Written only by setPrefilledEmail, and only with non-blank values; copied into the email
     * field each time onViewCreated runs.
     */
    private var prefilledEmail: String? = null

    /**
     * Snapshot of the field texts, refreshed on every isFormValid or validateForm call; the submit
     * click passes them to the presenter right after isFormValid has refreshed them.
     */
    private var firstName: String? = null
    private var lastName: String? = null
    var email: String? = null
    var password: String? = null

    //----------------------------------
    // LIFE CYCLE
    //----------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is turned into an exception that names the host class, so a host that
        // lacks AuthenticationMainView fails at attach time instead of later.
        try {
            mainView = context as AuthenticationView.AuthenticationMainView
        } catch (e: ClassCastException) {
            throw ClassCastException(context.javaClass.simpleName + " " +"must implement AuthenticationView")
        }

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Injection happens here, before any listener below can reach presenter.
        Injector.inject(this)
        ViewCompat.requestApplyInsets(view)

        //Bind CTAs
        requireView().findViewById<SocialSignInView>(R.id.socialSignInVw).bind({ mainView?.onSocialSignInPrimary() }, { mainView?.onSocialSignInSecondary() })

        requireView().findViewById<TextView>(R.id.cguModerationCharterTxtVw).setOnClickListener(object : OnSingleClickListener() {

            override fun onSingleClick(clickedView: View) {
                UtilsKeyboard.hideKeyboard(activity)
                context?.let {
                    // Item order must match the listener: index 0 opens the CGU page, any other
                    // index the moderation charter.
                    val items = arrayOf<CharSequence>(getString(R.string.sign_up_cgu_access_title), getString(R.string.sign_up_moderation_charter_access_title))
                    AlertDialog.Builder(it)
                        .setItems(items, CguModerationCharterDialogListener(this@SignUpFragment))
                        .show()
                }
            }
        })

        // Each field's watcher re-runs isFormValid on every change, so the submit button state
        // follows the form live; isFormValid also refreshes the cached field values as a side
        // effect.
        requireView().findViewById<TextInputEditText>(R.id.firstNameEditTxt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<PrimaryButton>(R.id.validateBtn).setPrimaryState(isFormValid())
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.lastNameEditTxt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<PrimaryButton>(R.id.validateBtn).setPrimaryState(isFormValid())
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<PrimaryButton>(R.id.validateBtn).setPrimaryState(isFormValid())
            }
        })

        // The next action on the email field opens the password screen instead of moving focus
        // into the password field; returning false leaves the event unconsumed.
        requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                SignUpFragment.startPasswordActivity(this)
            }
            false
        }

        // Also fires when onActivityResult writes the returned password, so the button state
        // updates at that point too.
        requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<PrimaryButton>(R.id.validateBtn).setPrimaryState(isFormValid())
            }
        })

        // Tapping the password field opens the separate password screen instead of editing inline.
        requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                SignUpFragment.startPasswordActivity(this@SignUpFragment)
            }
        })

        // The done action only shows field errors through validateForm; unlike the submit button,
        // it never calls the presenter.
        requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateForm()
                isFormValid()
            }
            false
        }

        // Applies the light font asset to the password layout; the !! throws if that layout is
        // missing from fragment_sign_up.
        UtilsTypeface.setTypefaceToLayout(context, "fonts/Roboto-Light.ttf", requireView().findViewById<TextInputLayout>(R.id.passwordTxtInputLyt)!!)

        // Set after the watchers are registered, so a prefilled email triggers the email watcher;
        // the explicit call below still sets the initial button state when prefilledEmail is null
        // and no text changes.
        requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).setText(prefilledEmail)
        requireView().findViewById<PrimaryButton>(R.id.validateBtn).setPrimaryState(isFormValid())
        // Submit shows errors first, then calls signUp only if the same values pass isFormValid;
        // the newsletter checkbox is read at click time.
        requireView().findViewById<PrimaryButton>(R.id.validateBtn).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                UtilsKeyboard.hideKeyboard(activity)
                validateForm()
                if (isFormValid()) {
                    presenter.signUp(firstName, lastName, email, password, requireView().findViewById<CheckBox>(R.id.newsletterChkBox).isChecked)
                }
            }
        })

        analyticsManager.trackScreenDisplayed("signup", null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the password screen is used; a canceled result leaves the field
        // as it was.
        if (requestCode == REQUEST_PASSWORD && resultCode == Activity.RESULT_OK) {
            data?.apply {
                requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).setText(getStringExtra(KEY_PASS))
            }
        }
    }

    override val fragmentLayout: Int get() = R.layout.fragment_sign_up

    /**
     * Delegated to the host, so this is null when no host is attached.
     */
    override fun getContentView(): View? {
        return mainView?.getContentView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The presenter is disposed on every stop, before the base class stops.
     */
    override fun onStop() {
        presenter.dispose()
        super.onStop()
    }

    //----------------------------------
    // FORM VALIDATION
    //----------------------------------

    fun isFormValid(): Boolean {
        // Reads all four fields into the cached properties, then requires each to be non-blank and
        // the email to pass UtilsEmail.isValidEmail; for example, a first name of only spaces
        // makes it return false.
        firstName = requireView().findViewById<TextInputEditText>(R.id.firstNameEditTxt).text.toString()
        lastName = requireView().findViewById<TextInputEditText>(R.id.lastNameEditTxt).text.toString()
        email = requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).text.toString()
        password = requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).text.toString()

        // The && chain runs the blank checks before the format check, so isValidEmail is reached
        // only with a non-blank email.
        return !firstName.isNullOrBlank() &&
            !lastName.isNullOrBlank() &&
            !email.isNullOrBlank() &&
            !password.isNullOrBlank() &&
            UtilsEmail.isValidEmail(email)
    }

    /**
     * Applies the same rules as isFormValid, but required-field errors take precedence. With a
     * blank first name and the email "abc", only the first name gets an error and the email gets
     * none, because the format check runs only when nothing is blank.
     */
    fun validateForm() {
        firstName = requireView().findViewById<TextInputEditText>(R.id.firstNameEditTxt).text.toString()
        lastName = requireView().findViewById<TextInputEditText>(R.id.lastNameEditTxt).text.toString()
        email = requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).text.toString()
        password = requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).text.toString()

        if (firstName.isNullOrBlank() ||
                lastName.isNullOrBlank() ||
                email.isNullOrBlank() ||
                password.isNullOrBlank()) {
            val errorText = getString(R.string.required_field_error)

            // errorText is null here, so the analytics event logged by showFieldErrors carries no
            // message for local validation failures.
            showFieldErrors(
                errorText = null,
                firstNameError = if (firstName.isNullOrBlank()) errorText else null,
                lastNameError = if (lastName.isNullOrBlank()) errorText else null,
                emailError = if (email.isNullOrBlank()) errorText else null,
                passwordError = if (password.isNullOrBlank()) errorText else null
            )
        } else if (!UtilsEmail.isValidEmail(email)) {
            val errorText = getString(R.string.invalid_email)
            showFieldErrors(
                errorText = null,
                firstNameError = null,
                lastNameError = null,
                emailError = errorText,
                passwordError = null
            )
        } else {
            // All checks passed, so every error is cleared and the email is kept so that it is put
            // back into the field the next time the view is created.
            requireView().findViewById<TextInputLayout>(R.id.firstNameTxtInputLyt).error = null
            requireView().findViewById<TextInputLayout>(R.id.lastNameTxtInputLyt).error = null
            requireView().findViewById<TextInputLayout>(R.id.emailTxtInputLyt).error = null
            requireView().findViewById<TextInputLayout>(R.id.passwordTxtInputLyt).error = null
            setPrefilledEmail(email!!)
        }
    }

    //----------------------------------
    // SIGN UP VIEW INTERFACE
    //----------------------------------

    override fun showFieldErrors(errorText: String?, firstNameError: String?, lastNameError: String?, emailError: String?, passwordError: String?) {
        // Logs an error event under "sign_up" with errorText, then sets or clears each layout's
        // error; a null argument removes that field's previous error.
        this@SignUpFragment.trackSignUpEvent("sign_up", errorText)
        requireView().findViewById<TextInputLayout>(R.id.firstNameTxtInputLyt).error = firstNameError
        requireView().findViewById<TextInputLayout>(R.id.lastNameTxtInputLyt).error = lastNameError
        requireView().findViewById<TextInputLayout>(R.id.emailTxtInputLyt).error = emailError
        requireView().findViewById<TextInputLayout>(R.id.passwordTxtInputLyt).error = passwordError
        // Focus goes to the first field with an error, in form order: first name, last name,
        // email, password.
        if (firstNameError != null) {
            requireView().findViewById<TextInputEditText>(R.id.firstNameEditTxt).requestFocus()
        } else if (lastNameError != null) {
            requireView().findViewById<TextInputLayout>(R.id.lastNameTxtInputLyt).requestFocus()
        } else if (emailError != null) {
            requireView().findViewById<TextInputEditText>(R.id.emailEditTxt).requestFocus()
        } else if (passwordError != null) {
            requireView().findViewById<TextInputEditText>(R.id.passwordEditTxt).requestFocus()
        }
    }

    /**
     * An already-registered email shows an error message with that email; the screen and event
     * names supplied by the presenter go to analytics.
     */
    override fun onSignUpEmailKnownError(eventScreenName: String?, eventName: String?, email: String) {
        showErrorMessage(email)
        this@SignUpFragment.trackSignUpEvent(eventScreenName, eventName)
    }

    /**
     * A new email shows an info message with that email, tracked the same way as the known-email
     * case.
     */
    override fun onSignUpEmailNew(eventScreenName: String?, eventName: String?, email: String) {
        showInfoMessage(email)
        this@SignUpFragment.trackSignUpEvent(eventScreenName, eventName)
    }

    override fun setLoading(show: Boolean) {
        mainView?.setLoading(show)
    }

    /**
     * Each error dialog keeps the base behaviour and adds an analytics event named after the same
     * localized message; the event is skipped when the fragment has no context.
     */
    override fun showUnknownError(dismissAction: () -> Unit) {
        super.showUnknownError(dismissAction)
        context?.let {
            this@SignUpFragment.trackSignUpEvent("sign_up", it.getString(R.string.error_happen))
        }
    }

    override fun showNetworkError(dismissAction: () -> Unit) {
        super.showNetworkError(dismissAction)
        context?.let {
            this@SignUpFragment.trackSignUpEvent("sign_up", it.getString(R.string.network_error_description))
        }
    }

    override fun showServerUnavailableDialog(dismissAction: () -> Unit) {
        super.showServerUnavailableDialog(dismissAction)
        context?.let {
            this@SignUpFragment.trackSignUpEvent("sign_up", it.getString(R.string.error_server_unavailable))
        }
    }

    /**
     * Blank values are ignored, so an earlier non-blank email is kept; the stored value reaches
     * the field only when onViewCreated next runs.
     */
    override fun setPrefilledEmail(prefilledEmail: String) {
        if (!prefilledEmail.isBlank()) {
            this@SignUpFragment.prefilledEmail = prefilledEmail
        }
    }

    //----------------------------------
    // OTHERS
    //----------------------------------

    fun trackSignUpEvent(eventScreenName: String?, eventName: String?) {
        // Every sign-up error event carries the host's email, or an empty string when no host is
        // attached or the host returns null.
        analyticsManager.trackError(eventScreenName, eventName, (mainView ?.getEmail()) ?:"" )
    }

    private class SignUpEmailKnownErrorAction(val fragment: SignUpFragment, val email: String) : () -> Unit {
        override fun invoke() {
            fragment.mainView?.onAlreadyRegisteredClicked(email)
        }
    }
}
