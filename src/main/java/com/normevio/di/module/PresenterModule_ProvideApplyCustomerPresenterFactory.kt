/*
 * Builds a new ApplyCustomerPresenter on every get from the user and demand repositories,
 * analytics and a BusManager over the RxBus, plus a fresh DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.DemandRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.customer.ApplyCustomerPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideApplyCustomerPresenterFactory(
        private val module: PresenterModule,
        private val userRepository: Provider<UserRepository>,
        private val demandRepository: Provider<DemandRepository>,
        private val analyticsManager: Provider<AnalyticsManager>,
        private val bus: Provider<RxBus>) : Provider<ApplyCustomerPresenter> {

    /**
     * Each provider is called once, the user repository first and the bus last.
     */
    override fun get(): ApplyCustomerPresenter {
        val userRepo = userRepository.get()
        val demandRepo = demandRepository.get()
        val analytics = analyticsManager.get()
        val rxBus = bus.get()
        // The constructor takes the demand repository first even though the user repository is
        // fetched first. The constructor's parameter order, not the fetch order, decides the
        // argument positions, so keep it that way when editing.
        return ApplyCustomerPresenter(demandRepo,
                userRepo,
                BusManager(rxBus),
                analytics,
                DisposableManager())
    }
}
