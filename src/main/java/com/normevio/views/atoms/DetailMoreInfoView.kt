/*
 * Inflates an action text layout and provides a click listener class that opens a dialog with a
 * given title and message.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.views.listeners.OnSingleClickListener

class DetailMoreInfoView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_detail_action_text, this)
    }

    // Shows the given title and message in an alert dialog
    class MoreInfoClickListener(private val owner: DetailMoreInfoView, private val title: String?, private val message: String?) :
            OnSingleClickListener() {

        /**
         * The dialog is built on the owner view's context, and the OK button has no handler, so
         * pressing it only dismisses the dialog.
         */
        override fun onSingleClick(v: View) {
            AlertDialog.Builder(owner.context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.OK, null)
                    .show()
        }
    }
}
