/*
 * Builds a new ApplyPresenter on every get from the user and stoot repositories, a BusManager
 * wrapping the provided RxBus, and a fresh DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.bus.RxBus
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.supplier.ApplyPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideApplyPresenterFactory(
        private val module: PresenterModule,
        private val userRepository: Provider<UserRepository>,
        private val stootRepository: Provider<StootRepository>,
        private val bus: Provider<RxBus>) : Provider<ApplyPresenter> {

    /**
     * Providers are called inline in argument order, left to right, so the user repository is
     * fetched first and the bus last.
     */
    override fun get(): ApplyPresenter {
        return ApplyPresenter(
                userRepository.get(),
                stootRepository.get(),
                BusManager(bus.get()),
                DisposableManager())
    }
}
