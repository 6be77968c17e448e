/*
 * A shared, stateless dialog button handler that only closes the dialog it is attached to.
 */
package com.normevio.ui.legalStatus.professional

import android.content.DialogInterface

object DismissSiretDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
