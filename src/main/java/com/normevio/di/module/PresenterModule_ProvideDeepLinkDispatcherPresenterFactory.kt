/*
 * Supplies a DeeplinkDispatcherPresenter through the Provider interface from user and stoot
 * repositories, analytics and an RxBus. It adds a BusManager and a DisposableManager built on each
 * call.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.deepLinkDispatcher.DeeplinkDispatcherPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideDeepLinkDispatcherPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val stootRepositoryProvider: Provider<StootRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<DeeplinkDispatcherPresenter> {

  /**
   * Calling get twice yields two presenters that share nothing created here: each receives its own
   * BusManager wrapping the RxBus and its own DisposableManager.
   */
  override fun get(): DeeplinkDispatcherPresenter {
    val userRepository = userRepositoryProvider.get()
    val stootRepository = stootRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // The BusManager goes third and analytics fourth, unlike the declared provider order.
    return DeeplinkDispatcherPresenter(userRepository, stootRepository, BusManager(rxBus),
        analyticsManager, DisposableManager())
  }
}
