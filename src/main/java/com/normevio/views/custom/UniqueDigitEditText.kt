/*
 * A numeric field that a length filter caps at one character. A TextWatcher turns each change into
 * a listener call: entered while text remains, deleted once the field is empty. Back presses are
 * caught in onKeyPreIme, before the soft keyboard handles them. Only one listener is kept at a
 * time, and events that come before setListener is called are dropped.
 */
package com.normevio.views.custom

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Field holding a single digit. The listener hears when a digit is typed, when the field is
 * emptied and when back is pressed while it has focus.
 */
class UniqueDigitEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    interface UniqueDigitEditTextListener {
        fun onDigitEntered()
        fun onDigitDeleted()
        fun onBackPressed()
    }

    private var listener: UniqueDigitEditTextListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs after every change, including setText from code, so replacing one
                // digit with another reports onDigitEntered.
                if (s.isNullOrEmpty()) listener?.onDigitDeleted() else listener?.onDigitEntered()
            }
        })
    }

    fun setListener(listener: UniqueDigitEditTextListener) {
        this.listener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP is reported, so one press of back gives one call rather than one for down
        // and one for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            listener?.onBackPressed()
        }
        // The event still goes on to the superclass, so the keyboard still closes as usual.
        return super.onKeyPreIme(keyCode, event)
    }
}
