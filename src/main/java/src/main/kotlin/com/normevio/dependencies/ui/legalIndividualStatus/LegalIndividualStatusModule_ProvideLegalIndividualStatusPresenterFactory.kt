/*
 * Each get call builds a new IndividualStatusPresenterImpl from the module's view and a
 * UserRepository taken from its provider. Callers cast the Any result.
 */
package com.normevio.dependencies.ui.legalIndividualStatus

import com.normevio.repositories.UserRepository
import com.normevio.ui.legalStatus.individual.IndividualStatusPresenterImpl

import javax.inject.Provider

class LegalIndividualStatusModule_ProvideLegalIndividualStatusPresenterFactory(
        val module: LegalIndividualStatusModule,
        val userRepositoryProvider: Provider<UserRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        // The module's view is read-only, so all presenters from one factory get the same view.
        return IndividualStatusPresenterImpl(module.view, userRepository)
    }
}
