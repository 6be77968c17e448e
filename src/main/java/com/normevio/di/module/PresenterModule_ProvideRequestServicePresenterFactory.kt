/*
 * Returns a new RequestServicePresenter per get() call. It is built from the UserRepository and
 * AnalyticsManager its providers give and a DisposableManager made for that presenter.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.requestService.RequestServicePresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideRequestServicePresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    // The order matches the fetches above, with disposables last.
    return RequestServicePresenter(userRepository, analyticsManager, DisposableManager())
  }

}
