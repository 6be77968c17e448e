/*
 * Holds a user profile as Gson decodes it, renaming keys like eval_avg and eval_count; Gson sets
 * fields reflectively, so a missing key leaves firstName null or numbers zero.
 */
package com.normevio.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserRemoteData(
    val id: String,
    @SerializedName("firstname") val firstName: String,
    @SerializedName("lastname") val lastName: String?,
    @SerializedName("name") val shortName: String?,
    @SerializedName("profile_picture_url") val profilePictureUrl: String?,
    @SerializedName("eval_avg") val ratingAverage: Float,
    @SerializedName("eval_count") val ratingCount: Int,
    @SerializedName("is_super_stooter") val isSuperStooter: Boolean
) : Serializable
