/*
 * Creates a SettingsPresenter on each get() call. It pulls a UserRepository, StootRepository,
 * ConfigRepository and AnalyticsManager from its providers and passes them with a
 * DisposableManager that is new for every presenter.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.settings.SettingsPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideSettingsPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val stootRepositoryProvider: Provider<StootRepository>,
  val configRepositoryProvider: Provider<ConfigRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val stootRepository = stootRepositoryProvider.get()
    val configRepository = configRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    // The DisposableManager goes third, between the StootRepository and the ConfigRepository,
    // rather than after all the fetched values.
    return SettingsPresenter(userRepository, stootRepository, DisposableManager(),
      configRepository, analyticsManager)
  }

}
