/*
 * Holds a street address with its city and coordinates, and is marked Serializable.
 */
package com.normevio.domain.model.wizard.answer

import java.io.Serializable

data class Address(
        val address: String,
        val city: String,
        val coordinates: Coordinates
) : Serializable
