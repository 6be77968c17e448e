/*
 * Builds a new BankAccountPresenter on every get from the user and payment repositories, analytics
 * and the RxBus, adding its own BusManager and DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.bankAccount.BankAccountPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

/**
 * internal keeps the factory visible only inside this Kotlin module.
 */
internal class PresenterModule_ProvideBankAccountPresenterFactory(
        private val module: PresenterModule,
        private val userRepository: Provider<UserRepository>,
        private val paymentRepository: Provider<PaymentRepository>,
        private val analyticsManager: Provider<AnalyticsManager>,
        private val bus: Provider<RxBus>) : Provider<BankAccountPresenter> {

    /**
     * Each provider is read once per call.
     */
    override fun get(): BankAccountPresenter {
        val userRepo = userRepository.get()
        val paymentRepo = paymentRepository.get()
        val analytics = analyticsManager.get()
        val rxBus = bus.get()
        // The BusManager is passed before analytics, the reverse of the fetch order.
        return BankAccountPresenter(userRepo,
                paymentRepo,
                BusManager(rxBus),
                analytics,
                DisposableManager())
    }
}
