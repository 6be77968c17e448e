/*
 * Copies a working zone between the local and domain models in both directions, passing each field
 * by position in the same order.
 */
@file:JvmName("WorkingZoneLocalDataKt")

package com.normevio.data.model.local.supplier.workingZone

import com.normevio.domain.model.supplier.workingZone.WorkingZone

fun WorkingZoneLocalData.toDomain() = WorkingZone(id, lat, lng, radius, city, department)
fun WorkingZone.toLocal() = WorkingZoneLocalData(id, lat, lng, radius, city, department)
