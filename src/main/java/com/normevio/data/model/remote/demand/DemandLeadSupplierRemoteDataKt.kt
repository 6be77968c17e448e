@file:JvmName("DemandLeadSupplierRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.models.DemandLeadSupplierLastReview

fun DemandLeadSupplierRemoteData.toDomain(): com.normevio.domain.model.demand.DemandLeadSupplier {
    return com.normevio.domain.model.demand.DemandLeadSupplier(
        id = id,
        name = name,
        bio = bio,
        firstName = firstName,
        evalAvg = evalAvg,
        evalCount = evalCount,
        responseRate = responseRate,
        responseTime = responseTime,
        profilePictureUrl = profilePictureUrl,
        price = price,
        unit = unit,
        distance = distance,
        missionCount = missionCount
    )
}

/**
 * A null rating gives a null lastReview, because the safe call skips the mapping.
 */
fun DemandLeadSupplierRemoteData.toDomainOld(): com.normevio.models.DemandLeadSupplier = com.normevio.models.DemandLeadSupplier(
    id = id,
    name = name,
    bio = bio,
    firstName = firstName,
    evalAvg = evalAvg,
    evalCount = evalCount,
    responseRate = responseRate,
    responseTime = responseTime,
    profilePictureUrl = profilePictureUrl,
    price = price,
    unit = unit,
    distance = distance,
    missionCount = missionCount,
    lastReview = rating?.toDomain(),
    isSuperStooter = isSuperStooter,
    isProfessional = isProfessional,
    hasIdentityChecked = hasIentityChecked
)

/**
 * Missing values fall back to defaults: no sender gives an empty reviewer name, no content gives
 * an empty comment, and a null note gives evalAvg 0f; createdAt passes through unchanged.
 */
fun DemandLeadSupplierLastRatingRemoteData.toDomain(): DemandLeadSupplierLastReview = DemandLeadSupplierLastReview(
    reviewerName = from?.shortName ?: "",
    date = createdAt,
    comment = content ?: "",
    evalAvg = note ?: 0f
)
