/*
 * bind sets the cell's text and a tap listener. Each tap builds a fresh dialog with the title and
 * message and one OK button that only dismisses it.
 */
package com.normevio.ui.proposition

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.normevio.R
import com.normevio.extension.setOnSingleClick

/**
 * Cell telling the customer that the supplier's job is regulated; a tap explains it in a dialog.
 */
class PropositionRegulationView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * Binding again replaces the listener, so the dialog always shows the latest texts.
     */
    fun bind(subtitle: String, title: String, message: String) {
        text = subtitle
        setOnSingleClick {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.OK, null)
                .show()
        }
    }
}
