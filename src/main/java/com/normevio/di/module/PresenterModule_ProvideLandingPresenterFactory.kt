/*
 * Supplies a LandingPresenter through the Provider interface. It combines user and config
 * repositories and analytics from providers with a DisposableManager that it creates.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.landing.LandingPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideLandingPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val configRepositoryProvider: Provider<ConfigRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<LandingPresenter> {

  /**
   * Each call returns a new presenter. The three providers are each queried once, in declaration
   * order, and their results are passed in that same order.
   */
  override fun get(): LandingPresenter {
    val userRepository = userRepositoryProvider.get()
    val configRepository = configRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return LandingPresenter(userRepository, configRepository, analyticsManager, DisposableManager())
  }
}
