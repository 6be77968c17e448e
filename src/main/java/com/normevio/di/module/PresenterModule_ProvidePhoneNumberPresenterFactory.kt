/*
 * Creates a PhoneNumberPresenter on each get() call from the UserRepository, AnalyticsManager and
 * RxBus returned by its providers. It adds a new BusManager wrapping that bus and a new
 * DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.phoneNumber.PhoneNumberPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvidePhoneNumberPresenterFactory(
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
    // The constructor takes disposables before the bus wrapper and analytics last, not in fetch
    // order.
    return PhoneNumberPresenter(userRepository, disposableManager, busManager, analyticsManager)
  }

}
