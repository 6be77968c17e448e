/*
 * Creates an ApplicationLocalSource from the Android Context and LocalPreferences providers,
 * reading both on every get() call.
 */
package com.normevio.di.module.data

import android.content.Context

import com.normevio.datasources.services.localservices.preferences.LocalPreferences
import com.normevio.datasources.sources.application.ApplicationLocalSource

import javax.inject.Provider

class LocalDataSourceModule_ProvideApplicationLocalSourceFactory(
    val module: LocalDataSourceModule,
    val contextProvider: Provider<Context>,
    val localPreferencesProvider: Provider<LocalPreferences>
) : Provider<ApplicationLocalSource> {

    override fun get(): ApplicationLocalSource {
        // The third argument is a fixed string literal, so every source built here gets the same
        // value regardless of context or preferences.
        return ApplicationLocalSource(
            contextProvider.get(),
            localPreferencesProvider.get(),
            "7.25.0"
        )
    }
}
