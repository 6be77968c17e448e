/*
 * Pairs a working zone with a configuration of integer limits in one serializable value.
 */
package com.normevio.domain.model.supplier.workingZone

import java.io.Serializable

data class WorkingZoneSkills(
    val config: WorkingZoneConfig,
    val workingZone: WorkingZone
) : Serializable
