/*
 * Builds a SwitcherIntroPresenter from the user repository, RxBus and analytics providers, adding
 * a new DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.switcher.intro.SwitcherIntroPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideSwitcherIntroPresenterFactory(
    val module: PresenterModule,
    val userRepositoryProvider: Provider<UserRepository>,
    val rxBusProvider: Provider<RxBus>,
    val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<SwitcherIntroPresenter> {

    override fun get(): SwitcherIntroPresenter {
        // The RxBus is wrapped in a new BusManager on every call, so each presenter gets its own
        // BusManager and DisposableManager around whatever RxBus instance the provider returns.
        return SwitcherIntroPresenter(
            userRepositoryProvider.get(), BusManager(rxBusProvider.get()),
            analyticsManagerProvider.get(), DisposableManager()
        )
    }
}
