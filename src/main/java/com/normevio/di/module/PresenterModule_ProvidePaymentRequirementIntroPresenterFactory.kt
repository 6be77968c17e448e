/*
 * Returns a new PaymentRequirementIntroPresenter per get() call. It needs only the
 * AnalyticsManager from its provider, which is passed second, after a DisposableManager created
 * for that presenter.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvidePaymentRequirementIntroPresenterFactory(val module: PresenterModule,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<Any> {

  override fun get(): Any {
    val analyticsManager = analyticsManagerProvider.get()
    return PaymentRequirementIntroPresenter(DisposableManager(), analyticsManager)
  }

}
