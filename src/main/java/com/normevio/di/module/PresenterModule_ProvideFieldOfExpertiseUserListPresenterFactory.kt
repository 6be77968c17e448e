/*
 * Supplies a FieldOfExpertiseUserListPresenter through the Provider interface from a user
 * repository and an analytics provider.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideFieldOfExpertiseUserListPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<FieldOfExpertiseUserListPresenter> {

  /**
   * Each call yields a new presenter. Unlike the other field-of-expertise factories, it passes no
   * BusManager, only a newly created DisposableManager.
   */
  override fun get(): FieldOfExpertiseUserListPresenter {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return FieldOfExpertiseUserListPresenter(userRepository, analyticsManager, DisposableManager())
  }
}
