/*
 * Supplies a FieldOfExpertiseTopPresenter through the Provider interface, built from a user
 * repository, analytics and an RxBus.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideFieldOfExpertiseTopPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<FieldOfExpertiseTopPresenter> {

  /**
   * A fresh presenter comes back from every call, with its own DisposableManager and its own
   * BusManager wrapping whatever RxBus the provider returns.
   */
  override fun get(): FieldOfExpertiseTopPresenter {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // Arguments run repository, bus manager, analytics, disposables, the same order the All
    // presenter factory uses.
    return FieldOfExpertiseTopPresenter(userRepository, BusManager(rxBus), analyticsManager,
        DisposableManager())
  }
}
