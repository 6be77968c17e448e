/*
 * Supplies a CrossSellPresenter through the Provider interface. It combines two repositories,
 * analytics and app resources from providers with a DisposableManager that it creates.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.StootRepository
import com.normevio.ui.crossSell.CrossSellPresenter
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import javax.inject.Provider

class PresenterModule_ProvideCrossSellPresenterFactory(
  val module: PresenterModule,
  val otherRepositoryProvider: Provider<OtherRepository>,
  val stootRepositoryProvider: Provider<StootRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val appResourcesProvider: Provider<AppResources>
) : Provider<CrossSellPresenter> {

  /**
   * Each call draws one instance from every provider, in the order the fields are declared, and
   * builds a new presenter.
   */
  override fun get(): CrossSellPresenter {
    val otherRepository = otherRepositoryProvider.get()
    val stootRepository = stootRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val appResources = appResourcesProvider.get()
    // The DisposableManager sits third among the constructor arguments, between the repositories
    // and the analytics manager, so adding or reordering parameters must keep this position.
    return CrossSellPresenter(otherRepository, stootRepository, DisposableManager(), analyticsManager,
        appResources)
  }
}
