/*
 * Supplies a LauncherSliderPresenter through the Provider interface. It gathers five dependencies
 * from providers and adds a DisposableManager and a BusManager that it builds itself.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.launchScreen.slider.LauncherSliderPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import javax.inject.Provider

class PresenterModule_ProvideLauncherSliderPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val configRepositoryProvider: Provider<ConfigRepository>,
  val appResourcesProvider: Provider<AppResources>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<LauncherSliderPresenter> {

  /**
   * Each call pulls one instance from every provider in declaration order, then creates the
   * helpers. Two calls therefore produce two presenters with separate DisposableManager and
   * BusManager objects.
   */
  override fun get(): LauncherSliderPresenter {
    val userRepository = userRepositoryProvider.get()
    val configRepository = configRepositoryProvider.get()
    val appResources = appResourcesProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    val disposableManager = DisposableManager()
    val busManager = BusManager(rxBus)
    // The constructor order differs from the provider order: the bus manager follows the config
    // repository, and app resources come last, after the disposable manager.
    return LauncherSliderPresenter(userRepository, configRepository, busManager, analyticsManager,
        disposableManager, appResources)
  }
}
