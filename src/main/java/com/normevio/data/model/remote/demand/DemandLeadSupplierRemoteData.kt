/*
 * Gson reads one supplier entry of a demand lead into this class, with @SerializedName mapping the
 * snake_case JSON keys onto Kotlin properties; bio, picture URL, price, unit and the nested rating
 * are nullable.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The three badge flags and missionCount are var, so they can be changed after parsing; all other
 * fields are read-only.
 */
data class DemandLeadSupplierRemoteData(
    val id: String,
    val name: String,
    val bio: String?,
    @SerializedName("firstname")
    val firstName: String,
    @SerializedName("eval_avg")
    val evalAvg: Float,
    @SerializedName("eval_count")
    val evalCount: Int,
    @SerializedName("response_rate")
    val responseRate: Float,
    @SerializedName("response_time")
    val responseTime: Float,
    @SerializedName("profile_picture_url")
    val profilePictureUrl: String?,
    @SerializedName("is_super_stooter")
    var isSuperStooter: Boolean,
    @SerializedName("is_professional")
    var isProfessional: Boolean,
    @SerializedName("has_identity_checked")
    var hasIentityChecked: Boolean,
    @SerializedName("mission_count")
    var missionCount: Int,
    val price: Int?,
    val unit: String?,
    val distance: Int,
    val rating: DemandLeadSupplierLastRatingRemoteData?
): Serializable
