/*
 * Builds a new PermissionManager on every get, handing it whatever LocalPreferences instance the
 * provider returns at that moment; nothing is cached here.
 */
package com.normevio.di.module

import com.normevio.datasources.services.localservices.preferences.LocalPreferences
import com.normevio.utils.PermissionManager
import javax.inject.Provider

class AppModule_ProvidePermissionManagerFactory(
        private val module: AppModule,
        private val localPreferences: Provider<LocalPreferences>) : Provider<PermissionManager> {

    override fun get(): PermissionManager {
        return PermissionManager(
                localPreferences.get())
    }
}
