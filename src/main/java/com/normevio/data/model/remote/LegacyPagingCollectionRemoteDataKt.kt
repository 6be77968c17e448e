/*
 * Converts legacy remote demand pages and their pagination into domain types.
 */
@file:JvmName("LegacyPagingCollectionRemoteDataKt")

package com.normevio.data.model.remote

import com.normevio.data.model.remote.demand.DemandRemoteData
import com.normevio.data.model.remote.demand.toDomain
import com.normevio.domain.model.LegacyPaging
import com.normevio.domain.model.LegacyPagingCollection
import com.normevio.domain.model.demand.Demand

/**
 * Demands are mapped one by one, keeping their order.
 */
fun LegacyPagingCollectionRemoteData<DemandRemoteData>.toDemandCollectionDomain() = LegacyPagingCollection<Demand>(
    collection.map { it.toDomain() },
    pagination.toDomain()
)

/**
 * Passes perPage, total, currentPage, previousPage, nextPage by position, which is not the remote
 * field order.
 */
fun PaginationRemoteData.toDomain() = LegacyPaging(
    perPage, total, currentPage, previousPage, nextPage
)
