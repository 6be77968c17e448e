/*
 * Builds a SelectMoreLeadSuppliersPresenter on each get() call from the AppResources its provider
 * returns. It takes no repository, analytics, bus or DisposableManager.
 */
package com.normevio.di.module

import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.SelectMoreLeadSuppliersPresenter
import com.normevio.utils.resources.AppResources

import javax.inject.Provider

class PresenterModule_ProvideSelectMoreLeadSuppliersPresenterFactory(
  val module: PresenterModule,
  val appResourcesProvider: Provider<AppResources>
) : Provider<Any> {

  override fun get(): Any {
    val appResources = appResourcesProvider.get()
    return SelectMoreLeadSuppliersPresenter(appResources)
  }

}
