/*
 * Checks a password against four rules, each with its own indicator set to valid, waiting or
 * invalid: an upper-case letter, a lower-case letter, a character that is neither a letter nor
 * whitespace, and a length of at least eight. Whitespace is checked on its own and reported to the
 * listener instead of being shown on an indicator. The last overall result is kept in valid, so
 * the listener hears about validity only when it changes.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import kotlinx.android.synthetic.main.view_password_validation.view.*
import java.util.regex.Pattern

class PasswordValidationView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    private val upperCasePattern = Pattern.compile(".*[A-Z].*")
    private val lowerCasePattern = Pattern.compile(".*[a-z].*")
    /**
     * Any digit, symbol or non-ASCII letter matches, so "abc1" matches through the 1, while "Abc
     * def" does not match.
     */
    private val specialCharacterPattern = Pattern.compile(".*[^A-Za-z\\s].*")
    private val whitespacePattern = Pattern.compile(".*[\\s].*")
    /**
     * Starts false, so a first result of false sends no callback.
     */
    private var valid = false

    interface Listener {
        fun onValidityChanged(valid: Boolean)
        fun onWhitespaceFound(whitespaceFound: Boolean)
    }

    private var listener: Listener? = null

    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        inflate(context, R.layout.view_password_validation, this)
        // Every indicator shows waiting until the first validation.
        lowerCaseValidationView.setWaiting()
        upperCaseValidationView.setWaiting()
        specialCharacterValidationView.setWaiting()
        lengthValidationView.setWaiting()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun validatePassword(password: String, showError: Boolean): Boolean {
        // Cleared by any failed rule, but every rule still runs so that each indicator is updated.
        var isValid = true

        upperCasePattern.matcher(password).run {
            if (matches()) { upperCaseValidationView.setValid() }
            else {
                // Unlike the rules below, an indicator that is already invalid is set invalid
                // again when errors are requested.
                if (showError) { upperCaseValidationView.setInvalid() }
                else if (upperCaseValidationView.getCurrentState() != FieldValidationView.STATE.INVALID) {
                    upperCaseValidationView.setWaiting()
                }
                isValid = false
            }
        }
        // An error that is already shown is kept instead of being reset
        lowerCasePattern.matcher(password).run {
            if (matches()) { lowerCaseValidationView.setValid() }
            else {
                if (lowerCaseValidationView.getCurrentState() != FieldValidationView.STATE.INVALID){
                    if (showError) { lowerCaseValidationView.setInvalid() }
                    else if (lowerCaseValidationView.getCurrentState() != FieldValidationView.STATE.INVALID) {
                        lowerCaseValidationView.setWaiting()
                    }
                }
                isValid = false
            }
        }
        specialCharacterPattern.matcher(password).run {
            if (matches()) { specialCharacterValidationView.setValid() }
            else {
                if (specialCharacterValidationView.getCurrentState() != FieldValidationView.STATE.INVALID){
                    if (showError) { specialCharacterValidationView.setInvalid() }
                    else if (specialCharacterValidationView.getCurrentState() != FieldValidationView.STATE.INVALID) {
                        specialCharacterValidationView.setWaiting()
                    }
                }
                isValid = false
            }
        }
        // Length counts UTF-16 chars, so "Abcdef1!" with eight chars is enough and "Abc1!" with
        // five is not.
        if (password.length >= 8) { lengthValidationView.setValid() }
        else {
            if (lengthValidationView.getCurrentState() != FieldValidationView.STATE.INVALID) {
                if (showError) { lengthValidationView.setInvalid() }
                else if (lengthValidationView.getCurrentState() != FieldValidationView.STATE.INVALID) {
                    lengthValidationView.setWaiting()
                }
            }
            isValid = false
        }
        // A password containing whitespace is never valid
        whitespacePattern.matcher(password).run {
            // This callback fires on every call with either value, which lets the caller clear an
            // earlier whitespace error.
            if (matches()) { listener?.onWhitespaceFound(true); isValid = false }
            else { listener?.onWhitespaceFound(false) }
        }
        // Example: valid was false and "Abcdefg1" passes every rule, so valid becomes true and one
        // callback fires; an identical second call fires none.
        if (valid != isValid) {
            valid = isValid
            listener?.onValidityChanged(isValid)
        }
        return isValid
    }
}
