/*
 * Supplies the DemandLocalService binding as a public javax.inject Provider. It returns the
 * DemandLocalServiceImpl implementation, so callers depend only on the interface type.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.localservices.DemandLocalService
import com.normevio.datasources.services.localservices.DemandLocalServiceImpl

import javax.inject.Provider

class `LocalServiceModule_ProvideDemandLocalService$app_prodReleaseFactory`(
    val module: LocalServiceModule
) : Provider<DemandLocalService> {

    override fun get(): DemandLocalService {
        // Each call builds a new DemandLocalServiceImpl, which needs no dependency.
        return DemandLocalServiceImpl()
    }
}
