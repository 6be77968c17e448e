/*
 * Builds a new BookingConfirmationPresenter on every get from app resources, the user repository
 * and the analytics manager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.paymentConfirmation.BookingConfirmationPresenter
import com.normevio.utils.resources.AppResources
import javax.inject.Provider

class PresenterModule_ProvideBookingConfirmationPresenterFactory(
        private val module: PresenterModule,
        private val appResources: Provider<AppResources>,
        private val userRepository: Provider<UserRepository>,
        private val analyticsManager: Provider<AnalyticsManager>) : Provider<BookingConfirmationPresenter> {

    override fun get(): BookingConfirmationPresenter {
        val resources = appResources.get()
        val userRepo = userRepository.get()
        val analytics = analyticsManager.get()
        // Arguments go in the reverse of the fetch order: analytics, then the user repository,
        // then resources. The constructor, not the fetch sequence, fixes that order.
        return BookingConfirmationPresenter(analytics, userRepo, resources)
    }
}
