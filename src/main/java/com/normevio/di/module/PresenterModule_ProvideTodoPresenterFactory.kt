package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.ui._templates.mvp.TodoPresenter
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources

import javax.inject.Provider

class PresenterModule_ProvideTodoPresenterFactory(
    val module: PresenterModule,
    val stootRepositoryProvider: Provider<StootRepository>,
    val configRepositoryProvider: Provider<ConfigRepository>,
    val analyticsManagerProvider: Provider<AnalyticsManager>,
    val appResourcesProvider: Provider<AppResources>
) : Provider<TodoPresenter> {

    override fun get(): TodoPresenter {
        val stootRepository = stootRepositoryProvider.get()
        val configRepository = configRepositoryProvider.get()
        val analyticsManager = analyticsManagerProvider.get()
        val appResources = appResourcesProvider.get()
        // The argument order is stoot repository, config repository, analytics manager, a new
        // DisposableManager, then app resources. Swapping the two repositories or moving the
        // DisposableManager would break against the presenter's constructor.
        return TodoPresenter(stootRepository, configRepository, analyticsManager, DisposableManager(), appResources)
    }
}
