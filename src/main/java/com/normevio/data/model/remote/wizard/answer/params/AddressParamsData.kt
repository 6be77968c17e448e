/*
 * Pairs a free-text address with its coordinates, and can be written by Java serialization.
 */
package com.normevio.data.model.remote.wizard.answer.params

import com.normevio.data.model.remote.wizard.answer.CoordinatesRemoteData
import java.io.Serializable

data class AddressParamsData(
    val address: String,
    val coordinates: CoordinatesRemoteData
) : Serializable
