/*
 * Starts the moderation wizard to open a dispute about the current note, and the result comes back
 * to the activity under request code 109.
 */
package com.normevio.ui.proposition

import android.view.View
import com.normevio.R
import com.normevio.ui.wizard.moderation.ModerationType
import com.normevio.ui.wizard.moderation.ModerationUserType
import com.normevio.ui.wizard.moderation.WizardModerationActivity
import com.normevio.views.listeners.OnSingleClickListener

class DisputeOptionListener(private val activity: PropositionActivity) : OnSingleClickListener() {
    override fun onSingleClick(view: View) {
        // The supplier's first name is used when known. Otherwise a generic name is used: the
        // stooter one when presenter.isBusy is true and the client one when it is false. The same
        // flag picks the user type, with true giving CUSTOMER and false giving SUPPLIER.
        val otherUserName =
            activity.presenter.supplier?.firstName ?: activity.getString(
                if (activity.presenter.isBusy) R.string.stooter_generic_name else R.string.client_generic_name)
        activity.startActivityForResult(
            WizardModerationActivity.createIntent(
                activity.applicationContext,
                if (activity.presenter.isBusy) ModerationUserType.CUSTOMER else ModerationUserType.SUPPLIER,
                ModerationType.DISPUTE,
                activity.presenter.note,
                otherUserName),
            109)
    }
}
