/*
 * A Java-serializable zone with an id, a latitude and longitude, an integer radius, and an
 * optional city and department.
 */
package com.normevio.data.model.local.supplier.workingZone

import java.io.Serializable

data class WorkingZoneLocalData(
    val id: String,
    val lat: Double,
    val lng: Double,
    val radius: Int,
    val city: String?,
    val department: String?,
) : Serializable
