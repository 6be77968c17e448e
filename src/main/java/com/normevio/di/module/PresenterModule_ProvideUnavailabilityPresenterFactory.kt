/*
 * Supplies an UnavailabilityPresenter from the user repository and analytics manager providers,
 * creating a new presenter on every get() call.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.ui.unavailability.UnavailabilityPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideUnavailabilityPresenterFactory(
    val module: PresenterModule,
    val userRepositoryProvider: Provider<UserRepository>,
    val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<UnavailabilityPresenter> {

    override fun get(): UnavailabilityPresenter {
        // The DisposableManager comes last and is created here rather than injected, so each
        // presenter manages its own disposables.
        return UnavailabilityPresenter(userRepositoryProvider.get(), analyticsManagerProvider.get(), DisposableManager())
    }
}
