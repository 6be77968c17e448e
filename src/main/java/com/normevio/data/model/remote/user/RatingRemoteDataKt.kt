/*
 * Converts a decoded rating into the domain Rating, converting both nested users along the way.
 */
@file:JvmName("RatingRemoteDataKt")

package com.normevio.data.model.remote.user

import com.normevio.domain.model.user.Rating

fun RatingRemoteData.toDomain() = Rating(
    id,
    rating,
    feedBack,
    toUser.toDomain(),
    fromUser.toDomain(),
    demandTitle,
    demandUserId,
    createdAt
)
