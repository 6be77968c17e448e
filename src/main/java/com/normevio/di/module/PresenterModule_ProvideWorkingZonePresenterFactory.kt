/*
 * Builds a WorkingZonePresenter from the user repository, analytics manager and RxBus providers,
 * wrapping the bus in a BusManager before handing it over.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.workingZone.WorkingZonePresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideWorkingZonePresenterFactory(
    val module: PresenterModule,
    val userRepositoryProvider: Provider<UserRepository>,
    val analyticsManagerProvider: Provider<AnalyticsManager>,
    val rxBusProvider: Provider<RxBus>
) : Provider<WorkingZonePresenter> {

    override fun get(): WorkingZonePresenter {
        val userRepository = userRepositoryProvider.get()
        val analyticsManager = analyticsManagerProvider.get()
        val rxBus = rxBusProvider.get()
        // The constructor wants the BusManager second and the analytics manager third, the reverse
        // of the order the providers are declared; a new BusManager and DisposableManager are made
        // for every presenter.
        return WorkingZonePresenter(userRepository, BusManager(rxBus), analyticsManager, DisposableManager())
    }
}
