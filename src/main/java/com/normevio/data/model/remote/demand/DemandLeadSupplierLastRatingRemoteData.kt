package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.user.UserRemoteData
import java.io.Serializable
import java.util.Date

/**
 * Last review left on a lead supplier; author, content and note may be missing.
 */
data class DemandLeadSupplierLastRatingRemoteData(
    val from: UserRemoteData?,
    @SerializedName("created_at")
    val createdAt: Date,
    val content: String?,
    val note: Float?
) : Serializable
