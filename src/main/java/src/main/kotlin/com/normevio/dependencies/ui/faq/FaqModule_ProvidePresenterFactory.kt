/*
 * Each get call builds a new FaqPresenterImpl from the module's current view and a UserRepository
 * taken from its provider. Callers must cast the Any result.
 */
package com.normevio.dependencies.ui.faq

import com.normevio.repositories.UserRepository
import com.normevio.ui.faq.FaqPresenterImpl

import javax.inject.Provider

class FaqModule_ProvidePresenterFactory(
        val module: FaqModule,
        val userRepositoryProvider: Provider<UserRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        return FaqPresenterImpl(module.view, userRepository)
    }
}
