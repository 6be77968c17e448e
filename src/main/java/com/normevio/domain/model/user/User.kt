/*
 * Serializable user profile; getShortName prefers the stored shortName and builds one from
 * firstName and lastName when it is null or empty.
 */
package com.normevio.domain.model.user

import java.io.Serializable

data class User(
    val id: String, val lastName: String?,
    @get:JvmName("getRawShortName") val shortName: String?, val firstName: String,
    val profilePictureUrl: String?, val ratingAverage: Float,
    val ratingCount: Int, val isSuperStooter: Boolean
) : Serializable {

    fun getShortName(): String =
        if (shortName.isNullOrEmpty()) buildShortName() else shortName

    fun getFullName(): String =
        if (lastName != null) "$firstName $lastName" else firstName

    // First name followed by the initial of the last name, e.g. "John D."
    private fun buildShortName(): String {
        var shortName = firstName
        // The blank check ensures substring(0, 1) has a character to take.
        if (!lastName.isNullOrBlank()) {
            shortName += " ${lastName.substring(0, 1)}."
        }

        return shortName
    }
}
