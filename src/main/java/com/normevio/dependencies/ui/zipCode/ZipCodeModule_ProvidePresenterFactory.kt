/*
 * Builds a new ZipCodePresenterImpl on every get from the module's view, both repository providers
 * and a fresh DisposableManager.
 */
package com.normevio.dependencies.ui.zipCode

import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.zipCode.ZipCodePresenterImpl
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class ZipCodeModule_ProvidePresenterFactory(
        private val module: ZipCodeModule,
        private val userRepository: Provider<UserRepository>,
        private val otherRepository: Provider<OtherRepository>) : Provider<ZipCodePresenterImpl> {

    /**
     * The DisposableManager is created here rather than provided, so no two presenters share one.
     */
    override fun get(): ZipCodePresenterImpl {
        return ZipCodePresenterImpl(module.view, userRepository.get(),
                otherRepository.get(), DisposableManager())
    }
}
