/*
 * Declares one operation that filters demands with the given parameters and emits a page of
 * results as a LegacyPagingCollection.
 */
package com.normevio.repositories

import com.normevio.data.model.remote.demand.params.DemandFilterParamsData
import com.normevio.domain.model.LegacyPagingCollection
import com.normevio.domain.model.demand.Demand

import io.reactivex.Single

/**
 * repository interface to manage demand data
 */
interface DemandRepository {

    fun filterDemands(data: DemandFilterParamsData): Single<LegacyPagingCollection<Demand>>
}
