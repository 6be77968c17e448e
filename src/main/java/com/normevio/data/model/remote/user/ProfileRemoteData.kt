/*
 * Describes the remote user profile as Gson parses it from JSON. Each SerializedName maps a
 * snake_case key onto a camelCase property, and working_radius is read into workingZone. Nested
 * objects use their own remote types, and Serializable lets a parsed profile pass through Java
 * serialization.
 */
package com.normevio.data.model.remote.user

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.supplier.apply.SubscriptionPlanRemoteData
import com.normevio.data.model.remote.supplier.skills.SkillsRemoteData
import com.normevio.data.model.remote.supplier.workingZone.WorkingZoneRemoteData
import java.io.Serializable
import java.util.Date

data class ProfileRemoteData(
    val user: UserRemoteData,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("last_sign_in_at")
    val lastSignInAt: Date,
    val job: String?,
    val bio: String?,
    val sexe: String?,
    val birthday: Date?,
    val verified: TrustedElementsRemoteData,
    val ratings: List<RatingRemoteData>,
    val followed: Boolean,
    @SerializedName("private_data")
    val privateData: PrivateDataRemoteData?,
    @SerializedName("profile_link")
    val profileLink: String,
    @SerializedName("demands_achieved_count")
    val demandsAchievedCount: Int,
    val skills: List<SkillsRemoteData>,
    @SerializedName("working_radius")
    val workingZone: WorkingZoneRemoteData?,
    @SerializedName("legal_status")
    val legalStatus: String?,
    @SerializedName("subscription_plan")
    val subscriptionPlan: SubscriptionPlanRemoteData?,
    @SerializedName("is_professional")
    val isProfessional: Boolean,
    @SerializedName("has_identity_verified")
    val hasIdentityVerified: Boolean,
    @SerializedName("demand_stats")
    val demandStats: UserDemandsStatsRemoteData,
) : Serializable
