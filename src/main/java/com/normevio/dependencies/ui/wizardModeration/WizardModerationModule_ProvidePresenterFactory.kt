/*
 * Builds a new WizardModerationPresenterImpl on every get from the module's view and both
 * repository providers.
 */
package com.normevio.dependencies.ui.wizardModeration

import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.wizard.moderation.WizardModerationPresenterImpl
import javax.inject.Provider

class WizardModerationModule_ProvidePresenterFactory(
        private val module: WizardModerationModule,
        private val userRepository: Provider<UserRepository>,
        private val stootRepository: Provider<StootRepository>) : Provider<WizardModerationPresenterImpl> {

    /**
     * module.view is a var read at call time, so a reassigned view reaches presenters built
     * afterwards.
     */
    override fun get(): WizardModerationPresenterImpl {
        return WizardModerationPresenterImpl(module.view, userRepository.get(),
                stootRepository.get())
    }
}
