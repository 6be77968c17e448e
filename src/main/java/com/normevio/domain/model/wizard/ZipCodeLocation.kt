/*
 * A city and zip code with latitude and longitude; unlike the other models, it is not
 * Serializable.
 */
package com.normevio.domain.model.wizard

data class ZipCodeLocation(
    val cityName: String,
    val zipCode: String,
    val latitude: Double,
    val longitude: Double,
)
