/*
 * Each get call builds a new HubAndSpokeMainPresenterImpl from the module's current view and a
 * UserRepository taken from its provider. Callers must cast the Any result.
 */
package com.normevio.dependencies.ui.hubAndSpoke

import com.normevio.repositories.UserRepository
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainPresenterImpl
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class HubAndSpokeMainModule_ProvidePresenterFactory(
        val module: HubAndSpokeMainModule,
        val userRepositoryProvider: Provider<UserRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        // Every presenter gets its own new DisposableManager.
        return HubAndSpokeMainPresenterImpl(module.view, userRepository, DisposableManager())
    }
}
