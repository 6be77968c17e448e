/*
 * Latitude and longitude as doubles, Serializable like the Location that holds it.
 */
package com.normevio.domain.model.wizard.answer

import java.io.Serializable

data class Coordinates(val lat: Double, val lng: Double) : Serializable
