/*
 * Dialog button listener whose only effect is to dismiss the dialog, whichever button was pressed.
 */
package com.normevio.ui.conversation

import android.content.DialogInterface

object CallUnauthorizedClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
