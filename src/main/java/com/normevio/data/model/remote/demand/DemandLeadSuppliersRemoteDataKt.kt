/*
 * Maps the parsed supplier list into either domain shape by converting each entry with the
 * matching supplier mapper; neither shape receives highlighted.
 */
@file:JvmName("DemandLeadSuppliersRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.DemandLeadSuppliers

fun DemandLeadSuppliersRemoteData.toDomain(): DemandLeadSuppliers {
    // The mapped list is copied into a new ArrayList, and an empty source list gives an empty one.
    return DemandLeadSuppliers(
        drawId = drawId,
        leadSuppliers = ArrayList(leadSuppliers.map { it.toDomain() })
    )
}

fun DemandLeadSuppliersRemoteData.toDomainOld(): com.normevio.models.DemandLeadSuppliers = com.normevio.models.DemandLeadSuppliers(
    drawId = drawId,
    leadSuppliers = leadSuppliers.map { it.toDomainOld() }
)
