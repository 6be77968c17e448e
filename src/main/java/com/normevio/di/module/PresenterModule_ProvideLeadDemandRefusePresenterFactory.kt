/*
 * Builds a DemandLeadRefusePresenter on each get() call. It pulls a StootRepository,
 * AnalyticsManager and RxBus from its providers, wraps the bus in a new BusManager, creates a new
 * DisposableManager and passes all four to the constructor.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.StootRepository
import com.normevio.ui.demandLeadRefuse.DemandLeadRefusePresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideLeadDemandRefusePresenterFactory(
  val module: PresenterModule,
  val stootRepositoryProvider: Provider<StootRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val stootRepository = stootRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // The argument order is repository, analytics, bus wrapper, then disposables, and it must
    // match the presenter's constructor.
    return DemandLeadRefusePresenter(stootRepository, analyticsManager, BusManager(rxBus),
      DisposableManager())
  }
}
