/*
 * A single shared dialog button handler that closes the dialog whichever button was pressed.
 */
package com.normevio.ui.proposition

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
