/*
 * Each get call builds a new IbanOptionalIntroPresenterImpl from the module's view and a
 * UserRepository taken from its provider, returned as Any for callers to cast.
 */
package com.normevio.dependencies.ui.ibanOptionalIntro

import com.normevio.repositories.UserRepository
import com.normevio.ui.ibanOptionalIntro.IbanOptionalIntroPresenterImpl
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class IbanOptionalIntroModule_ProvidePresenterFactory(
        val module: IbanOptionalIntroModule,
        val userRepositoryProvider: Provider<UserRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        // A new DisposableManager is made on every call, so presenters never share one.
        return IbanOptionalIntroPresenterImpl(module.view, userRepository, DisposableManager())
    }
}
