/*
 * Supplies the AccountLocalService interface backed by AccountLocalServiceImpl, which is built
 * over LocalPreferences. Callers see only the interface, so the implementation can change here
 * without touching them.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.localservices.AccountLocalService
import com.normevio.datasources.services.localservices.AccountLocalServiceImpl
import com.normevio.datasources.services.localservices.preferences.LocalPreferences

import javax.inject.Provider

class `LocalServiceModule_ProvideAccountLocalService$app_prodReleaseFactory`(
    val module: LocalServiceModule,
    val localPreferencesProvider: Provider<LocalPreferences>
) : Provider<AccountLocalService> {

    override fun get(): AccountLocalService {
        return AccountLocalServiceImpl(localPreferencesProvider.get())
    }
}
