/*
 * Shows a credit card entry dialog and hands the entered card to a listener. Confirm reads the
 * card from the input view, fills a missing number or CVC with masked text, and reports the card
 * with the save checkbox state before dismissing. Cancel only dismisses. The window is made
 * title-less with the keyboard hidden when the dialog is created, and it is stretched to full
 * width on start.
 */
package com.normevio.ui.booking.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.booking.model.CreditCardUI
import com.normevio.views.base2.ErrorHandler
import kotlinx.android.synthetic.main.view_credit_card_input_with_save.*
import kotlinx.android.synthetic.main.view_credit_card_input_with_save.view.*

class CreditCardDialogFragment : DialogFragment(), ErrorHandler {

    companion object {
        fun newInstance(): CreditCardDialogFragment = CreditCardDialogFragment()
    }

    // The host sets this before confirm is pressed; when it is null, confirm still dismisses but
    // reports nothing.
    var listener: OnCreditCardDialogFragmentListener? = null

    override fun getContentView(): View? = view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_credit_card_input_with_save, container).apply {
            btn_confirm.setOnSingleClick {
                // A null card leaves the dialog open and reports nothing.
                credit_card_input_view.card?.let {
                    listener?.onCreditCardConfirmed(
                            this@CreditCardDialogFragment.save_chk_bx.isChecked,
                            CreditCardUI(
                                    it.id,
                                    it.number ?: "************${it.last4!!}",
                                    it.cvc ?: "***",
                                    it.last4!!,
                                    it.expMonth!!,
                                    it.expYear!!
                            )
                    )
                    dismiss()
                }

            }
            btn_cancel.setOnSingleClick {
                dismiss()
            }

            credit_card_input_view.setShouldShowPostalCode(false)
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // The width is applied here, once the dialog window exists, so the card form spans the
        // screen width.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.let {
            // This must run before the dialog's content is set, which is why it sits in
            // onCreateDialog.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        return dialog
    }

    interface OnCreditCardDialogFragmentListener {
        fun onCreditCardConfirmed(isCardSaved: Boolean, creditCardUI: CreditCardUI)
    }
}
