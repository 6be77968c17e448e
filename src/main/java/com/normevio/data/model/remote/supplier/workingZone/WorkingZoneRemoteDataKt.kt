/*
 * Builds the domain WorkingZone from positional arguments, so the argument order must match that
 * constructor's parameter order.
 */
@file:JvmName("WorkingZoneRemoteDataKt")

package com.normevio.data.model.remote.supplier.workingZone

import com.normevio.domain.model.supplier.workingZone.WorkingZone

fun WorkingZoneRemoteData.toDomain(): WorkingZone = WorkingZone(
        id, lat, lng, radius, city, department
)
