/*
 * Supplies a PhoneNumberIntroPresenter built on each get() call from the AnalyticsManager its
 * provider returns. No repository, bus or DisposableManager is involved.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroPresenter

import javax.inject.Provider

class PresenterModule_ProvidePhoneNumberIntroPresenterFactory(
  val module: PresenterModule,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<Any> {

  override fun get(): Any {
    val analyticsManager = analyticsManagerProvider.get()
    return PhoneNumberIntroPresenter(analyticsManager)
  }

}
