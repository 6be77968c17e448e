/*
 * Supplies a DemandLeadConfirmationPresenter through the Provider interface from a user repository
 * and an analytics provider, pairing them with a DisposableManager made on each call.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.demandLeadConfirmation.DemandLeadConfirmationPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideLeadDemandConfirmationPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<DemandLeadConfirmationPresenter> {

  /**
   * Each call returns a new presenter, so presenters from separate calls never share a
   * DisposableManager instance.
   */
  override fun get(): DemandLeadConfirmationPresenter {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return DemandLeadConfirmationPresenter(userRepository, analyticsManager, DisposableManager())
  }
}
