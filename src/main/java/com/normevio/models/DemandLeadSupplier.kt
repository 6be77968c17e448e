/*
 * Holds one supplier's profile and rating figures, with an optional latest review, as an immutable
 * value.
 */
package com.normevio.models

import java.io.Serializable

/**
 * The nullable fields bio, profilePictureUrl, price, unit and lastReview may be absent, and
 * Serializable needs the nested review to be Serializable too.
 */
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
        val isSuperStooter: Boolean,
        val isProfessional: Boolean,
        val hasIdentityChecked: Boolean,
        val missionCount: Int,
        val lastReview: DemandLeadSupplierLastReview?
) : Serializable
