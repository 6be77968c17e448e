/*
 * Creates a PublicDemandsPresenter per get() call from the UserRepository, AnalyticsManager and
 * RxBus given by its providers. It adds a BusManager around that bus and a DisposableManager, both
 * created for that presenter alone.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.supplier.demandList.publicList.PublicDemandsPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvidePublicDemandsPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    val busManager = BusManager(rxBus)
    val disposableManager = DisposableManager()
    // Here disposables come before the bus wrapper, the reverse of the order used for
    // PrivateDemandsPresenter.
    return PublicDemandsPresenter(userRepository, analyticsManager, disposableManager, busManager)
  }

}
