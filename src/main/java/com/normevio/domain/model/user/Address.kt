/*
 * Holds a latitude/longitude point with an optional locality name, made Serializable.
 */
package com.normevio.domain.model.user

import java.io.Serializable

data class Address(
    val latitude: Double,
    val longitude: Double,
    val locality: String?
) : Serializable
