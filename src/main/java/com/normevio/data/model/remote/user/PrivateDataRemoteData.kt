/*
 * Serializable user data whose snake_case JSON keys map through Gson annotations onto renamed
 * properties; token, lastName, intercomHashes and unavailability may be null, while email, both
 * counts and the certification list are required.
 */
package com.normevio.data.model.remote.user

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.demand.CertificationRemoteData
import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityRemoteData

import java.io.Serializable

data class PrivateDataRemoteData(
    val token: String?,
    val email: String,
    val lastName: String?,
    @SerializedName("notifications_count")
    val notificationCount: Int,
    @SerializedName("notifications_alert_count")
    val notificationAlertCount: Int,
    val certifications: List<CertificationRemoteData>,
    @SerializedName("intercom_hashes")
    val intercomHashes: IntercomHashesRemoteData?,
    @SerializedName("unavailabilities")
    val unavailability: UnavailabilityRemoteData?
) : Serializable
