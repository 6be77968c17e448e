/*
 * Gson-parsed account data that maps snake_case JSON keys onto camelCase fields, with
 * unavailabilities read into unavailability. lastName, certifications and unavailability are var,
 * so they can be replaced after parsing.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityRemoteData

import java.io.Serializable

data class PrivateData(
        val email: String,
        var lastName: String?,
        @SerializedName("notifications_count")
        val notificationCount: Int,
        @SerializedName("notifications_alert_count")
        val notificationAlertCount: Int,
        val token: String?,
        var certifications: List<Certification>,
        @SerializedName("intercom_hashes")
        val intercomHashes: IntercomHashes?,
        @SerializedName("unavailabilities")
        var unavailability: UnavailabilityRemoteData?
): Serializable
