/*
 * Exposes LocalPreferences as a javax.inject Provider. It passes the application context, so the
 * object it builds never receives an activity's context.
 */
package com.normevio.di.module

import com.normevio.datasources.services.localservices.preferences.LocalPreferences
import javax.inject.Provider

class AppModule_ProvideLocalPreferencesFactory(
        private val module: AppModule) : Provider<LocalPreferences> {

    /**
     * Every call builds new preferences over the application context's default shared
     * preferences.
     */
    override fun get(): LocalPreferences {
        return LocalPreferences(module.application.applicationContext)
    }
}
