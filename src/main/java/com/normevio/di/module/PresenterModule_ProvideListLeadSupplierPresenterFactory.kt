/*
 * Creates a ListLeadSupplierPresenter each time get() runs. It asks its four providers for a
 * StootRepository, ConfigRepository, AnalyticsManager and AppResources. It passes them along with
 * a new DisposableManager, which goes fourth in the argument list, ahead of AppResources.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.ui.listLeadSupplier.ListLeadSupplierPresenter
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources

import javax.inject.Provider

class PresenterModule_ProvideListLeadSupplierPresenterFactory(
  val module: PresenterModule,
  val stootRepositoryProvider: Provider<StootRepository>,
  val configRepositoryProvider: Provider<ConfigRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val appResourcesProvider: Provider<AppResources>
) : Provider<Any> {

  override fun get(): Any {
    val stootRepository = stootRepositoryProvider.get()
    val configRepository = configRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val appResources = appResourcesProvider.get()
    // The DisposableManager is built here rather than provided, so every presenter instance gets
    // its own.
    return ListLeadSupplierPresenter(stootRepository, configRepository, analyticsManager,
      DisposableManager(), appResources)
  }

}
