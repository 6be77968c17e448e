/*
 * Creates a PaymentRequirementAddressPresenter on each get() call. It uses the PaymentRepository
 * and AnalyticsManager from its providers and a DisposableManager made for that presenter.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.PaymentRepository
import com.normevio.ui.paymentRequirement.address.PaymentRequirementAddressPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvidePaymentRequirementAddressPresenterFactory(
  val module: PresenterModule,
  val paymentRepositoryProvider: Provider<PaymentRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<Any> {

  override fun get(): Any {
    val paymentRepository = paymentRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    // The new DisposableManager sits between the repository and the analytics manager in this
    // constructor call.
    return PaymentRequirementAddressPresenter(paymentRepository, DisposableManager(),
      analyticsManager)
  }

}
