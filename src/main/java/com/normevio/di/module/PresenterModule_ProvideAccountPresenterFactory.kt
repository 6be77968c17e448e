/*
 * Builds an AccountPresenter from seven providers, wrapping the RxBus in a BusManager and adding a
 * new DisposableManager. A new presenter is made on every get.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.ContactRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.account.connected.AccountPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import javax.inject.Provider

/**
 * The factory keeps the providers, not their values, so each get pulls fresh from every provider.
 */
class PresenterModule_ProvideAccountPresenterFactory(
        private val module: PresenterModule,
        private val userRepository: Provider<UserRepository>,
        private val contactRepository: Provider<ContactRepository>,
        private val otherRepository: Provider<OtherRepository>,
        private val configRepository: Provider<ConfigRepository>,
        private val bus: Provider<RxBus>,
        private val analyticsManager: Provider<AnalyticsManager>,
        private val appResources: Provider<AppResources>) : Provider<AccountPresenter> {

    /**
     * Calls each provider exactly once per presenter.
     */
    override fun get(): AccountPresenter {
        // Dependencies are fetched in declaration order before building the presenter
        val userRepo = userRepository.get()
        val contactRepo = contactRepository.get()
        val otherRepo = otherRepository.get()
        val configRepo = configRepository.get()
        val rxBus = bus.get()
        val analytics = analyticsManager.get()
        val resources = appResources.get()
        // The argument order differs from the fetch order: analytics goes fifth, before the
        // BusManager, and resources go last. The BusManager and DisposableManager are new for each
        // presenter, so no two presenters share them.
        return AccountPresenter(userRepo,
                contactRepo,
                otherRepo,
                configRepo,
                analytics,
                BusManager(rxBus),
                DisposableManager(),
                resources)
    }
}
