/*
 * Gson maps a field of expertise from JSON, using the snake_case keys given in the annotations.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * iconUrl is read from the key icon; enabled is the only var, so it can change after parsing and
 * alters equals and hashCode.
 */
data class FieldOfExpertise(
        val id: String,
        @SerializedName("friendly_id") val friendlyId: String,
        val name: String,
        @SerializedName("package_expertises") val packagesExpertise: List<PackageExpertise>,
        @SerializedName("highlighted_index") val highlightedIndex: Int?,
        @SerializedName("icon") val iconUrl: String,
        var enabled: Boolean
) : Serializable
