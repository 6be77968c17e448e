/*
 * Supplies a BookingPresenter on demand through the javax.inject Provider interface. It pulls four
 * dependencies from their own providers and adds a DisposableManager that it creates itself.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.PaymentRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.booking.BookingPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideBookingPresenterFactory(
  val module: PresenterModule,
  val stootRepositoryProvider: Provider<StootRepository>,
  val paymentRepositoryProvider: Provider<PaymentRepository>,
  val userRepositoryProvider: Provider<UserRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<BookingPresenter> {

  /**
   * Each call builds a new presenter with its own new DisposableManager. The repository and
   * analytics instances are whatever their providers return at that moment.
   */
  override fun get(): BookingPresenter {
    val stootRepository = stootRepositoryProvider.get()
    val paymentRepository = paymentRepositoryProvider.get()
    val userRepository = userRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    return BookingPresenter(stootRepository, paymentRepository, userRepository, analyticsManager,
        DisposableManager())
  }
}
