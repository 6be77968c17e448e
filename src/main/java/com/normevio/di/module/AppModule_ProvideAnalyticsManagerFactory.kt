/*
 * Builds an AnalyticsManager from the application and the user and stoot repository providers.
 */
package com.normevio.di.module

import android.app.Application
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import javax.inject.Provider

class AppModule_ProvideAnalyticsManagerFactory(
        private val module: AppModule,
        private val application: Provider<Application>,
        private val userRepository: Provider<UserRepository>,
        private val stootRepository: Provider<StootRepository>) : Provider<AnalyticsManager> {

    /**
     * Nothing is cached: every get calls all three providers, left to right, and returns a new
     * AnalyticsManager.
     */
    override fun get(): AnalyticsManager {
        return AnalyticsManager(
                application.get(),
                userRepository.get(),
                stootRepository.get())
    }
}
