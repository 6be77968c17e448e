/*
 * Produces a MainPresenter on each get() call from a UserRepository, ConfigRepository,
 * AnalyticsManager and RxBus obtained from its providers. The bus is wrapped in a new BusManager,
 * and a new DisposableManager is added last.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.main.MainPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideMainPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val configRepositoryProvider: Provider<ConfigRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val configRepository = configRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // The argument order differs from the fetch order: the BusManager goes third, before the
    // AnalyticsManager.
    return MainPresenter(userRepository, configRepository, BusManager(rxBus), analyticsManager,
      DisposableManager())
  }

}
