/*
 * Implements the local demand contract, which declares no methods, around a local demand service.
 */
package com.normevio.datasources.sources.demand

import com.normevio.datasources.services.localservices.DemandLocalService

class DemandLocalSource(
    private val demandLocalService: DemandLocalService
) : DemandSource.Local
