/*
 * Converts a parsed DemandRemoteData into the domain Demand. DemandRemoteHelper turns the three
 * status strings into enums, and the nested user and slots are converted into their domain forms.
 */
@file:JvmName("DemandRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.data.model.remote.user.toDomain
import com.normevio.domain.model.demand.Demand

/**
 * Most fields copy across unchanged, though some are renamed, such as lat to latitude and
 * evaluated to isEvaluated. A null slots stays null instead of being converted.
 */
fun DemandRemoteData.toDomain() = Demand(
    id = id,
    answerId = answerId,
    packageId = packageId,
    visibility = DemandRemoteHelper.getVisibility(visibility),
    state = DemandRemoteHelper.getState(state),
    workflowState = DemandRemoteHelper.getWorkflowState(workflowState),
    user = user.toDomain(),
    createdAt = createdAt,
    updatedAt = updatedAt,
    title = title,
    address = address,
    city = city,
    latitude = lat,
    longitude = lng,
    priceUnit = priceUnit,
    shareUrl = shareUrl,
    notificationsCount = notificationsCount,
    isEvaluated = evaluated,
    slots = slots?.toDomain(),
    propositionCount = propositionCount,
    leadCreditsCost = leadCreditsCost
)
