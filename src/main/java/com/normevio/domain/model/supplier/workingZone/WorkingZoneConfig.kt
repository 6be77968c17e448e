/*
 * Holds minimum, maximum and default integers as one serializable value.
 */
package com.normevio.domain.model.supplier.workingZone

import java.io.Serializable

data class WorkingZoneConfig(
    val min: Int,
    val max: Int,
    val default: Int
) : Serializable
