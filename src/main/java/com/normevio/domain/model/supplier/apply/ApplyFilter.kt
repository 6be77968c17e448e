/*
 * Serializable search criteria: a user id, a centre point by latitude and longitude, a radius and
 * package ids.
 */
package com.normevio.domain.model.supplier.apply

import java.io.Serializable

data class ApplyFilter(
    val userId: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Int,
    val packageIds: List<String>
) : Serializable
