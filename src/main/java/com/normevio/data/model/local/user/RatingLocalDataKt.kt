package com.normevio.data.model.local.user

import com.normevio.domain.model.user.Rating

/**
 * Both users are converted, and createdAt keeps the same Date instance.
 */
fun RatingLocalData.toDomain() = Rating(
        id = id,
        rating = rating,
        feedBack = feedBack,
        toUser = toUser.toDomain(),
        fromUser = fromUser.toDomain(),
        demandTitle = demandTitle,
        demandUserId = demandUserId,
        createdAt = createdAt
)

/**
 * Users go through toLocalData, not toLocal. createdAt is shared with the domain object, not
 * copied.
 */
fun Rating.toLocal() = RatingLocalData(
        id = id,
        rating = rating,
        feedBack = feedBack,
        toUser = toUser.toLocalData(),
        fromUser = fromUser.toLocalData(),
        demandTitle = demandTitle,
        demandUserId = demandUserId,
        createdAt = createdAt
)
