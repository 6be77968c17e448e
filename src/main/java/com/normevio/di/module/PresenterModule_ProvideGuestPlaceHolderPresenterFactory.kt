/*
 * Supplies a GuestPlaceHolderPresenter through the Provider interface, built only from app
 * resources.
 */
package com.normevio.di.module

import com.normevio.ui.account.guest.GuestPlaceHolderPresenter
import com.normevio.utils.resources.AppResources
import javax.inject.Provider

class PresenterModule_ProvideGuestPlaceHolderPresenterFactory(
  val module: PresenterModule,
  val appResourcesProvider: Provider<AppResources>
) : Provider<GuestPlaceHolderPresenter> {

  /**
   * Each call builds a new presenter, and no DisposableManager is created for this one.
   */
  override fun get(): GuestPlaceHolderPresenter {
    val appResources = appResourcesProvider.get()
    return GuestPlaceHolderPresenter(appResources)
  }
}
