/*
 * Holds a supplier profile from the remote API, with each @SerializedName mapping a snake_case
 * JSON key onto a Kotlin property, and Serializable letting instances pass through Java
 * serialization.
 */
package com.normevio.data.model.remote.proposition

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.user.UserDemandsStatsRemoteData
import java.io.Serializable

/**
 * Nullable types mark keys the payload may omit or send as null, such as lastName, shortName, the
 * picture URL and demandsStats.
 */
data class PropositionSupplierRemoteData(
    val id: String,
    @SerializedName("firstname")
    val firstName: String,
    @SerializedName("lastname")
    val lastName: String?,
    @SerializedName("name")
    val shortName: String?,
    @SerializedName("profile_picture_url")
    val profilePictureUrl: String?,
    @SerializedName("eval_avg")
    val ratingAverage: Float,
    @SerializedName("eval_count")
    val ratingCount: Int,
    @SerializedName("is_super_stooter")
    val isSuperStooter: Boolean,
    @SerializedName("is_professional")
    val isProfessional: Boolean,
    @SerializedName("has_identity_verified")
    val hasIdentityVerified: Boolean,
    @SerializedName("demand_stats")
    val demandsStats: UserDemandsStatsRemoteData?
) : Serializable
