/*
 * Five one-character fields make up a zip code entry. Each field's listener moves focus forward
 * after a digit and back after a deletion, and each entered digit calls notifyListener.
 * notifyListener reports the joined code only once all five fields hold a single digit. Deletions
 * are passed on to the outer Listener, and a back press on the last field reports the input as
 * cleared. Nothing reaches the caller until setListener has been called.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.views.custom.UniqueDigitEditText.UniqueDigitEditTextListener
import kotlinx.android.synthetic.main.view_zip_code_input.view.*

class ZipCodeInputView (context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_zip_code_input, this, true)

        zipCode1.setListener(object: UniqueDigitEditTextListener {
            override fun onDigitEntered() {
                notifyListener()
                zipCode2.requestFocus()
            }

            // The first field has no earlier neighbour, so a deletion here only notifies and focus
            // stays where it is.
            override fun onDigitDeleted() {
                listener?.onDigitDeleted()
            }

            override fun onBackPressed() { }
        })

        zipCode2.setListener(object: UniqueDigitEditTextListener {
            override fun onDigitEntered() {
                notifyListener()
                zipCode3.requestFocus()
            }

            override fun onDigitDeleted() {
                zipCode1.requestFocus()
                listener?.onDigitDeleted()
            }

            override fun onBackPressed() { }
        })

        zipCode3.setListener(object: UniqueDigitEditTextListener {
            override fun onDigitEntered() {
                notifyListener()
                zipCode4.requestFocus()
            }

            override fun onDigitDeleted() {
                zipCode2.requestFocus()
                listener?.onDigitDeleted()
            }

            override fun onBackPressed() { }
        })

        zipCode4.setListener(object: UniqueDigitEditTextListener {
            override fun onDigitEntered() {
                notifyListener()
                zipCode5.requestFocus()
            }

            override fun onDigitDeleted() {
                zipCode3.requestFocus()
                listener?.onDigitDeleted()
            }

            override fun onBackPressed() { }
        })

        // The last field has no next field, so entering a digit only notifies; the code is
        // reported if the other four fields are already filled.
        zipCode5.setListener(object: UniqueDigitEditTextListener {
            override fun onDigitEntered() {
                notifyListener()
            }

            override fun onDigitDeleted() {
                zipCode4.requestFocus()
                listener?.onDigitDeleted()
            }

            // Only this field reacts to a back press; the other four ignore it.
            override fun onBackPressed() {
                listener?.onInputCleared()
            }
        })
    }

    // Returns an empty string unless all five fields pass isSingleDigit: fields holding 1, 2, 3, 4
    // and 5 give "12345", while an empty fourth field gives "".
    private fun getZipCode(): String = if (areAllDigitsFilled()) {
        with(StringBuilder()) {
            append(zipCode1.text)
            append(zipCode2.text)
            append(zipCode3.text)
            append(zipCode4.text)
            append(zipCode5.text)
        }.toString()
    } else {
        ""
    }

    fun getFocus() {
        zipCode1.requestFocus()
    }

    // Its initializer runs after the init block because it is declared later, so any value
    // assigned during init would be reset to null.
    private var listener: Listener? = null

    interface Listener {
        fun onZipCodeEntered(zipCode: String)
        fun onDigitDeleted()
        fun onInputCleared()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun notifyListener() {
        if (areAllDigitsFilled()) {
            listener?.onZipCodeEntered(getZipCode())
        }
    }

    // Char.isDigit accepts any Unicode decimal digit, not only 0 to 9; empty text and
    // two-character text both fail.
    fun isSingleDigit(arg: String): Boolean = arg.length == 1 && arg[0].isDigit()

    fun areAllDigitsFilled(): Boolean = isSingleDigit(zipCode1.text.toString())
            && isSingleDigit(zipCode2.text.toString())
            && isSingleDigit(zipCode3.text.toString())
            && isSingleDigit(zipCode4.text.toString())
            && isSingleDigit(zipCode5.text.toString())
}
