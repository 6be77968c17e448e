/*
 * Moderation presenter contract: extends the wizard presenter with one call that starts a dispute
 * or report, taking the screen's texts.
 */
package com.normevio.ui.wizard.moderation

import com.normevio.ui.wizard.WizardPresenter

interface WizardModerationPresenter : WizardPresenter {

    fun submitModeration(moderationType: ModerationType,
                         userType: ModerationUserType,
                         propositionId: String?,
                         tips: String?,
                         hint: String?,
                         choiceTitle: String?,
                         questionTitle: String?)
}
