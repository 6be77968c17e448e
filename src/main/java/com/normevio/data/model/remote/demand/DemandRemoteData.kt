/*
 * Describes one demand as it arrives in JSON, with Gson filling each property from the key named
 * in its @SerializedName annotation. The extension in DemandRemoteDataKt then turns it into the
 * domain Demand. Because it is Serializable, an instance can also go through Java object
 * serialization.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.user.UserRemoteData
import java.io.Serializable
import java.util.Date

/**
 * Only address, city and slots are declared nullable, and every other property is non-null in
 * Kotlin. Some property names differ from their JSON keys; for example, unit_price lands in
 * priceUnit.
 */
data class DemandRemoteData(
    @SerializedName("id") val id: String,
    @SerializedName("answer_id") val answerId: String,
    @SerializedName("package_id") val packageId: String,
    @SerializedName("visibility") val visibility: String,
    @SerializedName("state") val state: String,
    @SerializedName("workflow_state") val workflowState: String,
    @SerializedName("user") val user: UserRemoteData,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    @SerializedName("title") val title: String,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("unit_price") val priceUnit: String,
    @SerializedName("share_url") val shareUrl: String,
    @SerializedName("notifications_count") val notificationsCount: Int,
    @SerializedName("evaluated") val evaluated: Boolean,
    @SerializedName("proposition_count") val propositionCount: Int,
    @SerializedName("slots") val slots: SlotRemoteData?,
    @SerializedName("lead_credits_cost") val leadCreditsCost: Float
) : Serializable
