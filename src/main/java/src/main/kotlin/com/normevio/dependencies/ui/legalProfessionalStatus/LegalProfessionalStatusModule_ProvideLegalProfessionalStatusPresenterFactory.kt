/*
 * Each get call builds a new ProfessionalStatusPresenterImpl from the module's view and a
 * UserRepository taken from its provider. Callers cast the Any result.
 */
package com.normevio.dependencies.ui.legalProfessionalStatus

import com.normevio.repositories.UserRepository
import com.normevio.ui.legalStatus.professional.ProfessionalStatusPresenterImpl

import javax.inject.Provider

class LegalProfessionalStatusModule_ProvideLegalProfessionalStatusPresenterFactory(
        val module: LegalProfessionalStatusModule,
        val userRepositoryProvider: Provider<UserRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        // The module's view is read-only, so all presenters from one factory get the same view.
        return ProfessionalStatusPresenterImpl(module.view, userRepository)
    }
}
