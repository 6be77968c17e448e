/*
 * Supplies a LauncherForkPresenter through the Provider interface from a config repository and
 * analytics, even though the class name says LaunchScreen.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.ui.launchScreen.LauncherForkPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideLaunchScreenPresenterFactory(
  val module: PresenterModule,
  val configRepositoryProvider: Provider<ConfigRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<LauncherForkPresenter> {

  /**
   * Each call builds a new presenter with a newly created DisposableManager; no user repository or
   * bus is involved.
   */
  override fun get(): LauncherForkPresenter {
    val configRepository = configRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return LauncherForkPresenter(configRepository, analyticsManager, DisposableManager())
  }
}
