/*
 * Supplies a FieldOfExpertiseUserDetailPresenter through the Provider interface, built from a user
 * repository, analytics and an RxBus.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideFieldOfExpertiseUserDetailPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<FieldOfExpertiseUserDetailPresenter> {

  /**
   * Every call fetches one instance from each provider and returns a new presenter with a new
   * BusManager and a new DisposableManager.
   */
  override fun get(): FieldOfExpertiseUserDetailPresenter {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // Here analytics comes before the BusManager, the reverse of the Top and All presenter
    // factories, so the argument order must not be copied between them.
    return FieldOfExpertiseUserDetailPresenter(userRepository, analyticsManager, BusManager(rxBus),
        DisposableManager())
  }
}
