/*
 * Builds a domain PagingCollectionWithNotificationCounter from a remote demand page.
 */
@file:JvmName("PagingCollectionWithNotificationCounterRemoteDataKt")

package com.normevio.data.model.remote

import com.normevio.data.model.remote.demand.DemandRemoteData
import com.normevio.data.model.remote.demand.toDomain
import com.normevio.domain.model.PagingCollectionWithNotificationCounter
import com.normevio.domain.model.demand.Demand

/**
 * Demands are mapped one by one in order, paging is converted, and notificationsCount passes
 * through unchanged, so null stays null.
 */
fun PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>.toDemandCollectionDomain() = PagingCollectionWithNotificationCounter<Demand>(
    elements.map { it.toDomain() },
    paging.toDomain(),
    notificationsCount
)
