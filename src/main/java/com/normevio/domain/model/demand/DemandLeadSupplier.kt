/*
 * Immutable supplier profile with ratings, response statistics, optional bio, picture and pricing,
 * and distance, serializable through Java serialization.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

data class DemandLeadSupplier(
    val id: String,
    val name: String,
    val bio: String?,
    val firstName: String,
    val evalAvg: Float,
    val evalCount: Int,
    val responseRate: Float,
    val responseTime: Float,
    val profilePictureUrl: String?,
    val price: Int?,
    val unit: String?,
    val distance: Int,
    val missionCount: Int,
) : Serializable
