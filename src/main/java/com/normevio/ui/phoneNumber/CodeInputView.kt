/*
 * Creates the digit fields once in init, each with a listener that knows its own index. Every
 * event moves focus and rebuilds the code by joining all fields in order. setCode writes every
 * field with isSettingCode raised, so those writes neither move focus nor reach the listener.
 */
package com.normevio.ui.phoneNumber

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.normevio.views.custom.UniqueDigitEditText

/**
 * Row of one-digit fields for the SMS code. Typing moves to the next field; the code is valid once
 * every field holds a digit, and filling the last one reports the code as done.
 */
class CodeInputView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface InputCodeListener {
        fun onCodeChanged(code: String, isValid: Boolean)
        fun onCodeDone()
    }

    private val digits = List(CODE_LENGTH) { UniqueDigitEditText(context, attrs) }
    private var listener: InputCodeListener? = null
    // setCode fills the fields itself; its text changes are not reported back
    private var isSettingCode = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        digits.forEachIndexed { index, digit ->
            digit.id = generateViewId()
            digit.gravity = Gravity.CENTER
            // Width 0 with weight 1 splits the row into four equal cells.
            addView(digit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            digit.setListener(object : UniqueDigitEditText.UniqueDigitEditTextListener {
                override fun onDigitEntered() {
                    if (isSettingCode) return
                    digits.getOrNull(index + 1)?.requestFocus()
                    val code = getCode()
                    // Example: fields 1, 2, empty, empty give the code 12, length 2, so it is
                    // reported invalid; validity needs all four fields filled.
                    listener?.onCodeChanged(code, code.length == CODE_LENGTH)
                    // Done fires only when the last field is typed while all are full. Filling an
                    // earlier gap last reports a valid code but no done.
                    if (code.length == CODE_LENGTH && index == CODE_LENGTH - 1) {
                        listener?.onCodeDone()
                    }
                }

                override fun onDigitDeleted() {
                    if (isSettingCode) return
                    listener?.onCodeChanged(getCode(), false)
                }

                override fun onBackPressed() {
                    // Back on an empty field clears and focuses the previous one. The first field
                    // has no previous one, and a non-empty field is left alone here.
                    if (digit.text.isNullOrEmpty()) {
                        digits.getOrNull(index - 1)?.apply {
                            setText("")
                            requestFocus()
                        }
                    }
                }
            })
        }
    }

    fun setInputCodeListener(listener: InputCodeListener) {
        this.listener = listener
    }

    /**
     * Null clears the fields; a longer code is cut to the field count.
     */
    fun setCode(code: String?) {
        isSettingCode = true
        digits.forEachIndexed { index, digit ->
            digit.setText(code?.getOrNull(index)?.toString() ?: "")
        }
        isSettingCode = false
    }

    private fun getCode(): String = digits.joinToString("") { it.text?.toString() ?: "" }

    companion object {
        private const val CODE_LENGTH = 4
    }
}
