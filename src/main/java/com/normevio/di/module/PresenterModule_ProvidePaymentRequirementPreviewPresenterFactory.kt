/*
 * Assembles a PaymentRequirementPreviewPresenter on every get() call. It fetches a UserRepository,
 * PaymentRepository, AnalyticsManager and RxBus from its providers. It wraps the bus in a new
 * BusManager, creates a DisposableManager, then hands all five to the constructor.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvidePaymentRequirementPreviewPresenterFactory(
  val module: PresenterModule,
  val userRepositoryProvider: Provider<UserRepository>,
  val paymentRepositoryProvider: Provider<PaymentRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>,
  val rxBusProvider: Provider<RxBus>
) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    val paymentRepository = paymentRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    val rxBus = rxBusProvider.get()
    // The BusManager and DisposableManager are made per call, so each presenter has its own pair.
    val busManager = BusManager(rxBus)
    val disposableManager = DisposableManager()
    // The constructor order is user repository, payment repository, disposables, bus wrapper, then
    // analytics.
    return PaymentRequirementPreviewPresenter(userRepository, paymentRepository, disposableManager,
      busManager, analyticsManager)
  }

}
