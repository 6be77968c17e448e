/*
 * Produces a ProfileEditPresenter on each get() call from the UserRepository, AnalyticsManager and
 * RxBus that its providers return. It wraps the bus in a new BusManager and adds a new
 * DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.UserRepository
import com.normevio.ui.profile.edit.ProfileEditPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideProfileEditPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // In this constructor the BusManager goes second, ahead of the AnalyticsManager.
    return ProfileEditPresenter(userRepository, BusManager(rxBus), analyticsManager,
      DisposableManager())
  }

}
