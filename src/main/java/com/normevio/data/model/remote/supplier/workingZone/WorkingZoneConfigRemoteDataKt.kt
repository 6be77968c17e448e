/*
 * Copies the remote working-zone config field by field into the domain WorkingZoneConfig, without
 * checking min, max or default against each other.
 */
@file:JvmName("WorkingZoneConfigRemoteDataKt")

package com.normevio.data.model.remote.supplier.workingZone

import com.normevio.domain.model.supplier.workingZone.WorkingZoneConfig

fun WorkingZoneConfigRemoteData.toDomain(): WorkingZoneConfig = WorkingZoneConfig(
        min = min,
        max = max,
        default = default
)
