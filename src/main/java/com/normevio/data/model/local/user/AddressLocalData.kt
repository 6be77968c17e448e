/*
 * Holds a latitude, longitude and nullable locality as a Java-serializable value.
 */
package com.normevio.data.model.local.user

import java.io.Serializable

data class AddressLocalData(
    val latitude: Double,
    val longitude: Double,
    val locality: String?
) : Serializable
