/*
 * An address string paired with its coordinates, and both are needed to build a domain Location.
 */
package com.normevio.data.model.remote.wizard.answer

import java.io.Serializable

data class LocationRemoteData(
    val address: String,
    val coordinates: CoordinatesRemoteData
) : Serializable
