package com.normevio.ui.wizard.moderation

import com.normevio.ui.wizard.WizardView

/**
 * This specifies the contract between the view and the presenter.
 */
interface WizardModerationView : WizardView {

    fun returnConfirmation(moderationType: ModerationType)
}
