/*
 * Copies a domain Rating field by field into the older model type.
 */
package com.normevio.domain.model.user

fun Rating.toOldRating() = com.normevio.models.Rating().also { rating ->
    rating.id = id
    // The explicit this is needed because the lambda parameter named rating shadows the property.
    rating.rating = this.rating
    rating.feedBack = feedBack
    rating.toUser = toUser.toOldUser()
    rating.fromUser = fromUser.toOldUser()
    rating.demandTitle = demandTitle
    rating.demandUserId = demandUserId
    rating.createdAt = createdAt
}
