/*
 * A latitude and longitude pair, Serializable like the LocationRemoteData that contains it.
 */
package com.normevio.data.model.remote.wizard.answer

import java.io.Serializable

data class CoordinatesRemoteData(
    val lat: Double,
    val lng: Double
) : Serializable
