/*
 * Names the fork screen's view type; it adds nothing to WizardView.
 */
package com.normevio.ui.userFork

import com.normevio.ui.wizard.WizardView

interface UserForkView : WizardView
