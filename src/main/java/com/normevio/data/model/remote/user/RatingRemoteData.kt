/*
 * Holds one rating as Gson decodes it from JSON, mapping keys like note, content, to and from onto
 * clearer names; toUser and fromUser are nested user objects.
 */
package com.normevio.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class RatingRemoteData(
    var id: String,
    @SerializedName("note") val rating: Int,
    @SerializedName("content") val feedBack: String?,
    @SerializedName("to") val toUser: UserRemoteData,
    @SerializedName("from") val fromUser: UserRemoteData,
    @SerializedName("demand_title") val demandTitle: String,
    @SerializedName("demand_user_id") val demandUserId: String,
    @SerializedName("created_at") val createdAt: Date
) : Serializable
