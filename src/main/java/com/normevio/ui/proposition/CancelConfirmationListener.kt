/*
 * Runs when the cancel dialog's confirm button is tapped, and asks the activity's presenter to
 * open the comment picker.
 */
package com.normevio.ui.proposition

import android.content.DialogInterface

class CancelConfirmationListener(private val activity: PropositionActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.presenter.openCommentPicker()
    }
}
