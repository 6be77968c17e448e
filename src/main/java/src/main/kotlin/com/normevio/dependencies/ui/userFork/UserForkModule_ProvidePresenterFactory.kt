/*
 * Each get call pulls a UserRepository and a StootRepository from their providers and builds a new
 * UserForkPresenterImpl with the module's view, returned as Any.
 */
package com.normevio.dependencies.ui.userFork

import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.userFork.UserForkPresenterImpl

import javax.inject.Provider

class UserForkModule_ProvidePresenterFactory(
        val module: UserForkModule,
        val userRepositoryProvider: Provider<UserRepository>,
        val stootRepositoryProvider: Provider<StootRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        val stootRepository = stootRepositoryProvider.get()
        // module.view is read at call time, so reassigning it affects only presenters built
        // afterward.
        return UserForkPresenterImpl(module.view, userRepository, stootRepository)
    }
}
