/*
 * Validates the three change-password fields, drives their error flags and the save button's
 * state, and sends a valid set to UserRepository under this presenter's instance tag. The
 * repository's callback either confirms with a toast and closes the screen, or maps the API error
 * reference to a message or to per-field errors. The view is cast to CredentialActivity or
 * BaseActivity wherever Android views are needed.
 */
package com.normevio.ui.userCredentials

import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.normevio.R
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.errors.ErrorRef
import com.normevio.repositories.exceptions.ApiException
import com.normevio.views.atoms.buttons.PrimaryButton
import com.normevio.views.base.BaseActivity
import com.normevio.views.base.BasePresenterViewImpl

class CredentialPresenterImpl(view: CredentialView, val repository: UserRepository) : BasePresenterViewImpl<CredentialView>(view), CredentialPresenter {

    /**
     * Hands the repository the same instance tag that submitCredentials uses for changePassword.
     */
    override fun dispose() {
        repository.disposeTag(getOrCreateInstanceTag())
    }

    /**
     * True only when every field is non-empty and the new password equals the confirmation; e.g.
     * ("a", "b", "b") passes, while ("a", "b", "c") and ("", "b", "b") do not.
     */
    override fun isCredentialValid(oldPassword: String, newPassword: String, confirmPassword: String): Boolean {
        return (oldPassword.isNotEmpty()
                && newPassword.isNotEmpty()
                && confirmPassword.isNotEmpty()
                && newPassword == confirmPassword)
    }

    override fun submitCredentials(oldPassword: String, newPassword: String, confirmPassword: String) {
        // Invalid input ends here with no request and no error display; saveCredentials and
        // resetCredentials are what show field errors.
        if (!isCredentialValid(oldPassword, newPassword, confirmPassword)) {
            return
        }

        repository.changePassword(getOrCreateInstanceTag(), oldPassword, newPassword, confirmPassword, object : RepositoryExceptionCallback<Boolean> {
            override fun onSuccess(data: Boolean?) {
                (view as CredentialActivity).apply {
                    Toast.makeText(this, R.string.credentials_password_successfully_change, Toast.LENGTH_LONG).show()
                    finish()
                }
            }

            override fun onError(e: Exception?) {
                // Only an ApiException carrying an apiError is branched on its errorRef; any other
                // exception, or a null one, gets the generic unknown-error toast.
                if (e is ApiException && e.apiError != null) {
                    when (e.apiError?.errorRef) {
                        "network" -> (view as BaseActivity).onNetworkError()
                        "deleted" -> (view as BaseActivity).showInfoMessage(repository.getUserId().orEmpty())
                        "banned" -> (view as BaseActivity).showErrorMessage(repository.getUserId().orEmpty())
                        "fields errors" -> {
                            e.apiError?.apply {
                                val oldPasswordError = ErrorRef.getErrorFieldCurrentPassword(this.errors)
                                val newPasswordError = ErrorRef.getErrorFieldNewPassword(this.errors)
                                // Each lookup may return null, and a null is still assigned below,
                                // which clears an error left on that layout from an earlier
                                // attempt.
                                val confirmPasswordError = ErrorRef.getErrorFieldConfirmPassword(this.errors)

                                with(view as CredentialActivity) {
                                    findViewById<TextInputLayout>(R.id.actualPasswordTxtInputLyt).error = oldPasswordError
                                    // Focus requests follow field order, so with several errors
                                    // the last request made holds focus.
                                    if(oldPasswordError != null) findViewById<TextInputEditText>(R.id.actualPasswordEditTxt).requestFocus()

                                    findViewById<TextInputLayout>(R.id.newPasswordTxtInputLyt).error = newPasswordError
                                    if(newPasswordError != null) findViewById<PrimaryButton>(R.id.saveBtn).requestFocus()

                                    findViewById<TextInputLayout>(R.id.confirmPasswordTxtInputLyt).error = confirmPasswordError
                                    if(confirmPasswordError != null) findViewById<TextInputEditText>(R.id.confirmPasswordEditTxt).requestFocus()
                                }
                            }
                        }
                        else -> (view as CredentialActivity).showUnknownErrorToast()
                    }
                } else {
                    (view as CredentialActivity).showUnknownErrorToast()
                }
            }
        })
    }

    /**
     * Flags the current and new fields when empty, and the confirmation when empty or different
     * from the new one; e.g. new "abc" with confirm "abd" flags the confirmation. With an empty
     * new password the confirmation flag keeps its earlier state.
     */
    override fun saveCredentials(actualPassword: String, newPassword: String, confirmPassword: String) {
        updateCurrentPasswordState(actualPassword)
        (view as CredentialActivity).showNewPasswordError(newPassword.isEmpty())
        if(newPassword.isNotEmpty()) (view as CredentialActivity).showConfirmPasswordError(confirmPassword.isEmpty() || newPassword != confirmPassword)
    }

    override fun resetCredentials(actualPassword: String, newPassword: String, confirmPassword: String) {
            // A valid set enables the save button's primary state and clears all three errors;
            // otherwise only the current-password error is refreshed and the button is disabled,
            // and the other two flags keep their earlier state.
            if(isCredentialValid(actualPassword, newPassword, confirmPassword)){
                with(view as CredentialActivity) {
                    findViewById<PrimaryButton>(R.id.saveBtn).setPrimaryState(true)
                    showActualPasswordError(false)
                    showNewPasswordError(false)
                    showConfirmPasswordError(false)
                }
            } else {
                updateCurrentPasswordState(actualPassword)
                (view as CredentialActivity).findViewById<PrimaryButton>(R.id.saveBtn).setPrimaryState(false)
            }
    }


    /**
     * Flags the current-password field when it is null or empty, and clears the flag otherwise.
     */
    private fun updateCurrentPasswordState(actualPassword: String?) =
            (view as CredentialActivity).showActualPasswordError(actualPassword.isNullOrEmpty())
}
