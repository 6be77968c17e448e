/*
 * Supplies an IdentityCheckIntroPresenter through the Provider interface from a user repository
 * and an analytics provider.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideIdentityCheckIntroPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<IdentityCheckIntroPresenter> {

  /**
   * Every call draws the repository, then the analytics manager, and returns a new presenter
   * holding a newly created DisposableManager.
   */
  override fun get(): IdentityCheckIntroPresenter {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return IdentityCheckIntroPresenter(userRepository, analyticsManager, DisposableManager())
  }
}
