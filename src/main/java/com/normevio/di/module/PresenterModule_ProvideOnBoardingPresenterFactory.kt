/*
 * Builds an OnBoardingPresenter per get() call from a UserRepository, AnalyticsManager and RxBus
 * pulled from its providers. The bus is wrapped in a new BusManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.onBoarding.OnBoardingPresenter
import com.normevio.utils.BusManager

import javax.inject.Provider

class PresenterModule_ProvideOnBoardingPresenterFactory(val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // Unlike most factories in this package, this one passes no DisposableManager to its
    // presenter.
    return OnBoardingPresenter(userRepository, analyticsManager, BusManager(rxBus))
  }

}
