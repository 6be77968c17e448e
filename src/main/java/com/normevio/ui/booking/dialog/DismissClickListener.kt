/*
 * A shared, stateless button listener that only dismisses the dialog in which it was clicked.
 */
package com.normevio.ui.booking.dialog

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
