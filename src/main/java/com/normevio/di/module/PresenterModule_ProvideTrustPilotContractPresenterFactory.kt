/*
 * Supplies a TrustPilotPresenter built from the other repository and analytics manager providers
 * plus a new DisposableManager.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.OtherRepository
import com.normevio.ui.trustPilot.TrustPilotPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideTrustPilotContractPresenterFactory(
    val module: PresenterModule,
    val otherRepositoryProvider: Provider<OtherRepository>,
    val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<TrustPilotPresenter> {

    override fun get(): TrustPilotPresenter {
        // Both providers are read fresh on each call, and every returned presenter owns a separate
        // DisposableManager.
        return TrustPilotPresenter(otherRepositoryProvider.get(), analyticsManagerProvider.get(), DisposableManager())
    }
}
