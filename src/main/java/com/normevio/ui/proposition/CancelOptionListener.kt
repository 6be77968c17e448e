/*
 * On a tap, shows a confirmation dialog before cancelling; only its positive button goes on,
 * through CancelConfirmationListener, to the presenter's comment picker.
 */
package com.normevio.ui.proposition

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.normevio.R
import com.normevio.views.listeners.OnSingleClickListener

class CancelOptionListener(private val activity: PropositionActivity) : OnSingleClickListener() {
    override fun onSingleClick(view: View) {
        // The close button has no listener, so tapping it only closes the dialog and takes no
        // further action.
        AlertDialog.Builder(activity)
            .setTitle(R.string.proposition_delete_dialog_title)
            .setMessage(R.string.proposition_delete_dialog_description)
            .setPositiveButton(R.string.proposition_delete_dialog_confirm,
                               CancelConfirmationListener(activity))
            .setNegativeButton(R.string.close, null)
            .show()
    }
}
