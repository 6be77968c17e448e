/*
 * Groups the demand source contracts. The local side declares no methods, while the remote side
 * filters demands into a legacy paged collection.
 */
package com.normevio.datasources.sources.demand

import com.normevio.data.model.remote.demand.params.DemandFilterParamsData
import com.normevio.domain.model.LegacyPagingCollection
import com.normevio.domain.model.demand.Demand
import io.reactivex.Single

interface DemandSource {

    interface Local

    interface Remote {
        fun filterDemands(data: DemandFilterParamsData): Single<LegacyPagingCollection<Demand>>
    }
}
