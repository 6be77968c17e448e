/*
 * Builds a PushNotificationEventManager from the context, analytics manager and user repository
 * providers, creating a new one on each get.
 */
package com.normevio.di.module

import android.content.Context
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.UserRepository
import com.normevio.utils.PushNotificationEventManager
import javax.inject.Provider

class AppModule_ProvidePushNotificationEventManagerFactory(
        private val module: AppModule,
        private val context: Provider<Context>,
        private val analyticsManager: Provider<AnalyticsManager>,
        private val userRepository: Provider<UserRepository>
) : Provider<PushNotificationEventManager> {

    /**
     * Arguments are fetched left to right: the context, then the analytics manager, then the user
     * repository.
     */
    override fun get(): PushNotificationEventManager {
        return PushNotificationEventManager(
                context.get(),
                analyticsManager.get(),
                userRepository.get())
    }
}
