/*
 * Maps the remote record to the domain type, keeping only city name, zip code, latitude and
 * longitude.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.ZipCodeLocation

fun ZipCodeLocationRemoteData.toDomain(): ZipCodeLocation =
    ZipCodeLocation(
    this.cityName,
    this.zipCode,
    this.coordinates.lat,
    this.coordinates.lng
    )
