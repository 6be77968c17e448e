/*
 * Builds a new BenefitsPresenter on every get; the analytics manager from its provider is its only
 * input.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.ui.benefits.BenefitsPresenter
import javax.inject.Provider

class PresenterModule_ProvideBenefitsContractPresenterFactory(
        private val module: PresenterModule,
        private val analyticsManager: Provider<AnalyticsManager>) : Provider<BenefitsPresenter> {

    override fun get(): BenefitsPresenter {
        return BenefitsPresenter(analyticsManager.get())
    }
}
