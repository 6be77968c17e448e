/*
 * A phone-number input that reformats digits as the user types and reports each change to a
 * listener as a compact international string plus a validity flag. Text passes first through a
 * formatting watcher, then through a reporting watcher that parses it against the France region
 * with libphonenumber. Pressing the keyboard's Done action also notifies the listener. Until
 * setInputPhoneNumberListener is called, changes and Done are not reported.
 */
package com.normevio.ui.phoneNumber

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.normevio.R
import kotlinx.android.synthetic.main.view_phone_input.view.*

class PhoneInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // The "FR" region passed here is also passed to every parse call below, so changing the region
    // means changing all of them together.
    private val formattingWatcher: PhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher("FR")
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    // Stays null until setInputPhoneNumberListener is called, and each callback below is skipped
    // while it is null.
    private var inputListener: InputPhoneNumberListener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Inflating attaches the layout to this view, and it must run before the synthetic view
        // references below are used.
        inflate(context, R.layout.view_phone_input, this)

        phoneTxtInputEdtTxt.addTextChangedListener(formattingWatcher)
        phoneTxtInputEdtTxt.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                // Reads the view's current text, which already holds the formatting watcher's
                // spacing, rather than the editable argument.
                val phoneNumber = phoneTxtInputEdtTxt.text.toString()

                inputListener?.let {
                    // For typed "06 12 34 56 78", the listener receives "+33612345678" with
                    // isValid true. For text that fails parsing or validation, it receives the raw
                    // text and false.
                    it.onPhoneNumberChanged(
                        formatPhoneNumber(phoneNumber), try {
                            val number = phoneUtil.parse(phoneNumber, "FR")
                            // Calls the same shared PhoneNumberUtil singleton held in phoneUtil.
                            PhoneNumberUtil.getInstance().isValidNumber(number)
                        } catch (e: NumberParseException) {
                            false
                        }
                    )
                }
            }

           
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        phoneTxtInputEdtTxt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only Done is handled here, and returning true consumes it. Other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputListener?.let {
                        it.onPhoneNumberDone()
                    }
                    return true
                }
                return false
            }

        })
    }

    fun setError(error: String?) {
        // Passing null clears the error shown on the surrounding text input layout.
        textInputLayout.error = error
    }

    fun setInputPhoneNumberListener(listener: InputPhoneNumberListener) {
        inputListener = listener
    }

    fun setOnEditorActionListener(actionListener: TextView.OnEditorActionListener) {
        // Replaces the Done handler installed in init, so after this call onPhoneNumberDone is no
        // longer triggered by this view.
        phoneTxtInputEdtTxt.setOnEditorActionListener(actionListener)
    }

    // If parsing throws or isValidNumber rejects the number, the raw input is shown unchanged.
    fun setPhoneNumber(phoneNumber: String) {

        try {
            val number = phoneUtil.parse(phoneNumber, "FR")
            setText(
                if (phoneUtil.isValidNumber(number)) phoneUtil.format(
                    number,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                ) else phoneNumber
            )
        } catch (e: NumberParseException) {
            setText(phoneNumber)
        }

    }

    // Returns the compact international form for a valid number and the text as typed otherwise.
    fun getPhoneNumber(): String {
        val phoneNumber = phoneTxtInputEdtTxt.text.toString()
        return formatPhoneNumber(phoneNumber)
    }

    private fun setText(text: String) {
        // setText fires both text watchers, so a programmatic set also reports a change to the
        // listener.
        phoneTxtInputEdtTxt.setText(text)
        // Puts the cursor after the last character so typing continues at the end.
        phoneTxtInputEdtTxt.setSelection(text.length)
    }

    // When isValidNumber accepts the parsed number, the INTERNATIONAL form is returned with its spaces
    // removed, e.g. "+33 6 12 34 56 78" becomes "+33612345678". Otherwise, or on a parse error,
    // the input comes back unchanged.
    fun formatPhoneNumber(phoneNumber: String): String {
        return try {
            val number = phoneUtil.parse(phoneNumber, "FR")
            if (phoneUtil.isValidNumber(number)) {
                phoneUtil.format(
                    number,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                ).replace(" ", "")
            } else phoneNumber
        } catch (e: NumberParseException) {
            phoneNumber
        }
    }

    interface InputPhoneNumberListener {
        fun onPhoneNumberChanged(phoneNumber: String, isValid: Boolean)
        fun onPhoneNumberDone()
    }
}
