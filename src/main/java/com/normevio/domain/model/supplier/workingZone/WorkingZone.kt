/*
 * Serializable working zone: a centre point with an integer radius, plus a city name that can be
 * reassigned.
 */
package com.normevio.domain.model.supplier.workingZone

import java.io.Serializable

data class WorkingZone(
    val id: String,
    val lat: Double,
    val lng: Double,
    val radius: Int,
    var city: String?,
    val department: String?
) : Serializable
