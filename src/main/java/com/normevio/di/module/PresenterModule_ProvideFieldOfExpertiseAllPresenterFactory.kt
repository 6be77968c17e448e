/*
 * Supplies a FieldOfExpertiseAllPresenter through the Provider interface from a user repository,
 * analytics and an RxBus.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.fieldOfExpertise.all.FieldOfExpertiseAllPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideFieldOfExpertiseAllPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<FieldOfExpertiseAllPresenter> {

  /**
   * Each call creates a new presenter together with a new BusManager around the RxBus provider's
   * instance and a new DisposableManager.
   */
  override fun get(): FieldOfExpertiseAllPresenter {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // The BusManager precedes the analytics manager in the constructor call.
    return FieldOfExpertiseAllPresenter(userRepository, BusManager(rxBus), analyticsManager,
        DisposableManager())
  }
}
