/*
 * Builds a TipsPresenter by reading the stoot repository, analytics manager and app resources from
 * their providers on each get() call.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.StootRepository
import com.normevio.ui.wizard.tips.TipsPresenter
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources

import javax.inject.Provider

class PresenterModule_ProvideTipsPresenterFactory(
    val module: PresenterModule,
    val stootRepositoryProvider: Provider<StootRepository>,
    val analyticsManagerProvider: Provider<AnalyticsManager>,
    val appResourcesProvider: Provider<AppResources>
) : Provider<TipsPresenter> {

    override fun get(): TipsPresenter {
        val stootRepository = stootRepositoryProvider.get()
        val analyticsManager = analyticsManagerProvider.get()
        val appResources = appResourcesProvider.get()
        // The DisposableManager goes third, between the analytics manager and the app resources,
        // and a new one is made per presenter, so disposables from one presenter are never tracked
        // by another.
        return TipsPresenter(stootRepository, analyticsManager, DisposableManager(), appResources)
    }
}
