/*
 * Remote zone as a location plus an integer radius, marked Java-serializable.
 */
package com.normevio.data.model.remote.wizard.answer

import java.io.Serializable

data class ZoneRemoteData(
    val location: LocationRemoteData,
    val radius: Int
): Serializable
