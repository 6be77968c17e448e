/*
 * Groups a user's private account data, such as email, notification counters, certifications and
 * unavailability, as a Serializable value.
 */
package com.normevio.domain.model.user

import com.normevio.domain.model.supplier.certification.Certification
import com.normevio.domain.model.supplier.unavailability.Unavailability

import java.io.Serializable

/**
 * Every field is val except certifications, which is var and can be reassigned after construction.
 */
data class PrivateData(
    val token: String?,
    val email: String,
    val lastName: String?,
    val notificationCount: Int,
    val notificationAlertCount: Int,
    var certifications: List<Certification>,
    val intercomHash: String?,
    val unavailability: Unavailability?
) : Serializable
