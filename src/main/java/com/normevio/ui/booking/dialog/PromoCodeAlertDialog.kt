/*
 * Builds a promo code dialog that refuses an empty code and passes a non-empty one to onValidate
 * before closing. The confirm check is wired in a show listener, and pressing done on the keyboard
 * clicks the same confirm button.
 */
package com.normevio.ui.booking.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setOnSingleClick
import com.normevio.extension.setVisible

class PromoCodeAlertDialog(context: Context, private val onValidate: (code: String) -> Unit): AlertDialog.Builder(context) {

    /**
     * Both fields are filled only when the dialog is shown; before that they are null.
     */
    var promoCodeEditText: EditText? = null
    var errorTextView: TextView? = null

    init {
        // Configures the builder's view, title and buttons up front
        create()
    }

    override fun create(): AlertDialog {
        // The dialog is built from the builder as it stands before this call sets the view, title
        // and buttons. Those settings therefore reach only a dialog built by a later create or
        // show.
        val dialog = super.create()
        val view = View.inflate(context, R.layout.view_dialog_coupon, null) as RelativeLayout
        view.findViewById<EditText>(R.id.promo_code_edt_txt)?.let { editText ->
            editText.setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.rootView.findViewById<View>(android.R.id.button1)?.performClick()
                }
                // Returning false lets the editor's default action handling continue.
                false
            }
        }

        setView(view)
        setTitle(R.string.book_promo_code_dialog_title)
        setPositiveButton(R.string.confirm, null)
        setNegativeButton(R.string.cancel, DismissClickListener)

        // The button and views are looked up here because they exist once the dialog is shown.
        dialog.setOnShowListener {
            val confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            promoCodeEditText = dialog.findViewById(R.id.promo_code_edt_txt)
            errorTextView = dialog.findViewById(R.id.promo_code_error_txt_vw)
            confirmButton?.setOnSingleClick {
                val arg = promoCodeEditText?.text.toString()
                if (arg.isEmpty()) {
                    errorTextView?.setVisible()
                    errorTextView?.text = context.getString(R.string.required_field_error)
                } else {
                    errorTextView?.setGone()
                    onValidate(arg)
                    dialog.dismiss()
                }
            }
        }

        return dialog
    }
}
