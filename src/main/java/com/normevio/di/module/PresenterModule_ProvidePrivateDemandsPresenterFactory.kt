/*
 * Builds a PrivateDemandsPresenter per get() call. The UserRepository, AnalyticsManager and RxBus
 * come from its providers. The bus is wrapped in a BusManager and a DisposableManager is created,
 * and both are new for each presenter.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.apply.supplier.demandList.privateList.PrivateDemandsPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvidePrivateDemandsPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // The argument order is repository, analytics, bus wrapper, then disposables.
    return PrivateDemandsPresenter(userRepository, analyticsManager, BusManager(rxBus),
      DisposableManager())
  }

}
