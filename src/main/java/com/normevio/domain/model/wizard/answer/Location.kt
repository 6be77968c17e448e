/*
 * Pairs a text address with its Coordinates; both types are Serializable.
 */
package com.normevio.domain.model.wizard.answer

import java.io.Serializable

data class Location(val address: String, val coordinates: Coordinates) : Serializable
