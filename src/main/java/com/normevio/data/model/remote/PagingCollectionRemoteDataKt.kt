@file:JvmName("PagingCollectionRemoteDataKt")

package com.normevio.data.model.remote

import com.normevio.data.model.remote.demand.DemandRemoteData
import com.normevio.data.model.remote.demand.toDomain
import com.normevio.domain.model.PagingCollection
import com.normevio.domain.model.demand.Demand

/**
 * Defined only for demand elements; each element and the paging block convert separately.
 */
fun PagingCollectionRemoteData<DemandRemoteData>.toDemandCollectionDomain() = PagingCollection<Demand>(
    elements.map { it.toDomain() },
    paging.toDomain()
)
