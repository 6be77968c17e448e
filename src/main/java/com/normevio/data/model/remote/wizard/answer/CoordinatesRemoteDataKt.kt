/*
 * Maps remote coordinates to domain Coordinates, passing lat then lng by position, so this order
 * must match the constructor's parameter order.
 */
@file:JvmName("CoordinatesRemoteDataKt")

package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.Coordinates

fun CoordinatesRemoteData.toDomain(): Coordinates {
    return Coordinates(lat, lng)
}
