/*
 * Address answer payload holding the street text, the city and the coordinates, marked
 * Serializable.
 */
package com.normevio.data.model.remote.wizard.answer

import java.io.Serializable

data class AddressRemoteData(
    val address: String,
    val city: String,
    val coordinates: CoordinatesRemoteData
) : Serializable
