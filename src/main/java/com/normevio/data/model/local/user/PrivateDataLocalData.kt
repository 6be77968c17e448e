/*
 * Java-serializable holder for a user's private account data, including certifications and an
 * optional unavailability record.
 */
package com.normevio.data.model.local.user

import com.normevio.data.model.local.supplier.certification.CertificationLocalData
import com.normevio.data.model.local.supplier.unavailability.UnavailabilityLocalData
import java.io.Serializable

data class PrivateDataLocalData(
    val token: String?,
    val email: String,
    val lastName: String?,
    val notificationCount: Int,
    val notificationAlertCount: Int,
    var certifications: List<CertificationLocalData>,
    val intercomHash: String?,
    val unavailability: UnavailabilityLocalData?
) : Serializable
