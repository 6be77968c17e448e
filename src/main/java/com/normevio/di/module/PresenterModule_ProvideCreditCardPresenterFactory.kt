/*
 * Supplies a CreditCardPresenter through the Provider interface from a payment repository provider
 * and an analytics provider.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.PaymentRepository
import com.normevio.ui.creditCard.CreditCardPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideCreditCardPresenterFactory(
  val module: PresenterModule,
  val paymentRepositoryProvider: Provider<PaymentRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<CreditCardPresenter> {

  /**
   * Each call returns a new presenter. The DisposableManager is created inline for that presenter
   * alone rather than taken from a provider.
   */
  override fun get(): CreditCardPresenter {
    val paymentRepository = paymentRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return CreditCardPresenter(paymentRepository, analyticsManager, DisposableManager())
  }
}
