/*
 * Wraps a password field with a live rule checklist. Each keystroke goes to the inner
 * PasswordValidationView without showing errors. Its callbacks set the field's whitespace error
 * and pass validity changes on to the outer listener. getPassword runs validation again with
 * errors shown, and hands the text on only when it passes.
 */
package com.normevio.views.atoms

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsKeyboard
import com.normevio.utils.UtilsTypeface
import kotlinx.android.synthetic.main.view_password_creation.view.*

class PasswordCreationView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    // Null until setListener is called, so callbacks fired before then are dropped.
    private var listener: Listener? = null

    interface Listener {
        fun onPasswordSubmitted(password: String)
        fun onValidityChanged(valid: Boolean)
    }

    init {
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        inflate(context, R.layout.view_password_creation, this)
        UtilsTypeface.setTypefaceToLayout(context, "fonts/Roboto-Light.ttf", passwordTxtInputLyt)
        passwordEditTxt.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is skipped; with showError false, an unmet rule shows as waiting
                // rather than as an error.
                s?.let { password -> passwordValidationVw.validatePassword(password.toString(), false) }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        passwordValidationVw.setListener(object: PasswordValidationView.Listener {
            override fun onValidityChanged(valid: Boolean) {
                // The inner view calls this only when validity flips, so a change that happens
                // while no listener is set is not reported again later.
                listener?.onValidityChanged(valid)
            }

            override fun onWhitespaceFound(whitespaceFound: Boolean) {
                // Null clears the error shown under the input layout.
                passwordTxtInputLyt.error = if (whitespaceFound) context.getString(R.string.password_space_character_error) else null
            }
        })
    }

    fun getFocus() {
        passwordEditTxt.requestFocus()
        UtilsKeyboard.showKeyboard(context, passwordEditTxt)
    }

    fun getPassword() {
        if (passwordValidationVw.validatePassword(passwordEditTxt.text.toString(), true)) {
            listener?.onPasswordSubmitted(passwordEditTxt.text.toString())
        }
    }

    fun setDefaultPassword(password: String){
        // Setting the text fires the text watcher, so validation runs at once; call setListener
        // first to receive its result.
        passwordEditTxt.setText(password)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
