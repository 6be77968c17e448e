/*
 * Sends each filter request straight to the remote demand source and returns its page exactly as
 * emitted. No local copy is consulted or updated on the way.
 */
package com.normevio.repositories

import com.normevio.data.model.remote.demand.params.DemandFilterParamsData
import com.normevio.datasources.sources.demand.DemandSource
import com.normevio.domain.model.LegacyPagingCollection
import com.normevio.domain.model.demand.Demand

import io.reactivex.Single

/**
 * repository for demand related data
 */
class DemandRepositoryImpl(
    private val localSource: DemandSource.Local,
    private val remoteSource: DemandSource.Remote
) : BaseRepository(), DemandRepository {

    /*
     REMOTE
     */

    override fun filterDemands(data: DemandFilterParamsData): Single<LegacyPagingCollection<Demand>> {
        return remoteSource.filterDemands(data)
    }
}
