/*
 * Holds the moderation view that its presenter factory reads.
 */
package com.normevio.dependencies.ui.wizardModeration

import com.normevio.ui.wizard.moderation.WizardModerationView

class WizardModerationModule(var view: WizardModerationView)
