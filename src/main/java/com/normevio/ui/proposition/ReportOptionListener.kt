/*
 * Starts the moderation wizard to report the other party on the current note, and the result comes
 * back to the activity under request code 136.
 */
package com.normevio.ui.proposition

import android.view.View
import com.normevio.R
import com.normevio.ui.wizard.moderation.ModerationType
import com.normevio.ui.wizard.moderation.ModerationUserType
import com.normevio.ui.wizard.moderation.WizardModerationActivity
import com.normevio.views.listeners.OnSingleClickListener

class ReportOptionListener(private val activity: PropositionActivity) : OnSingleClickListener() {
    override fun onSingleClick(view: View) {
        // The supplier's first name wins when present; otherwise a generic name is used. When
        // isBusy is true, the stooter name and the CUSTOMER user type are chosen; when false, the
        // client name and SUPPLIER.
        val otherUserName =
            activity.presenter.supplier?.firstName ?: activity.getString(
                if (activity.presenter.isBusy) R.string.stooter_generic_name else R.string.client_generic_name)
        activity.startActivityForResult(
            WizardModerationActivity.createIntent(
                activity.applicationContext,
                if (activity.presenter.isBusy) ModerationUserType.CUSTOMER else ModerationUserType.SUPPLIER,
                ModerationType.REPORT,
                activity.presenter.note,
                otherUserName),
            136)
    }
}
