/*
 * Fetches filtered demands from the remote API. The filter parameters are sent as the request
 * body, and the response is turned into a legacy paged collection of domain demands.
 */
package com.normevio.datasources.sources.demand

import com.normevio.data.model.remote.demand.params.DemandFilterParamsData
import com.normevio.data.model.remote.toDemandCollectionDomain
import com.normevio.datasources.services.apiservices.DemandApiService
import com.normevio.domain.model.LegacyPagingCollection
import com.normevio.domain.model.demand.Demand
import io.reactivex.Single

class DemandRemoteSource(private val demandApiService: DemandApiService) : DemandSource.Remote {

    override fun filterDemands(data: DemandFilterParamsData): Single<LegacyPagingCollection<Demand>> {
        return demandApiService.filterDemands(body = data).map { it.toDemandCollectionDomain() }
    }
}
