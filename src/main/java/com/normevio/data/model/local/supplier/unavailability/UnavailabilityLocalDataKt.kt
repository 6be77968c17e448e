/*
 * Copies an unavailability span between the local and domain models in both directions, passing
 * both dates through unchanged.
 */
@file:JvmName("UnavailabilityLocalDataKt")

package com.normevio.data.model.local.supplier.unavailability

import com.normevio.domain.model.supplier.unavailability.Unavailability

fun UnavailabilityLocalData.toDomain() = Unavailability(beginAt, endAt)
fun Unavailability.toLocal() = UnavailabilityLocalData(beginAt, endAt)
