/*
 * Remote working zone made of an id, latitude and longitude, an integer radius, and an optional
 * city and department.
 */
package com.normevio.data.model.remote.supplier.workingZone

import java.io.Serializable

data class WorkingZoneRemoteData(
        val id: String,
        val lat: Double,
        val lng: Double,
        val radius: Int,
        val city: String?,
        val department: String?
) : Serializable
