/*
 * Describes the supplier attached to a proposition and derives display names from it: the stored
 * short name, or one built from the first name and last-name initial when that is null or empty,
 * plus a full name. It also maps the supplier onto the older User model.
 */
package com.normevio.domain.model.proposition

import com.normevio.domain.model.user.UserDemandsStats
import com.normevio.models.User
import java.io.Serializable

data class PropositionSupplier(
    val id: String,
    val lastName: String?,
    private val shortName: String?,
    val firstName: String,
    val profilePictureUrl: String?,
    val ratingAverage: Float,
    val ratingCount: Int,
    val isSuperStooter: Boolean,
    val hasIdentityVerified: Boolean,
    val isProfessional: Boolean,
    val demandsStats: UserDemandsStats?,
) : Serializable {
    // Falls back to "FirstName L." when no short name was provided
    fun getShortName(): String =
        if (shortName.isNullOrEmpty()) {
            buildShortName()
        } else {
            shortName
        }

    /**
     * Reads the raw lastName field, so a null lastName yields only firstName.
     */
    val fullName: String
        get() = lastName?.let { "$firstName $it" } ?: firstName

    private fun buildShortName(): String {
        var shortName = firstName
        if (!lastName.isNullOrBlank()) {
            // Example: firstName "Sam" with lastName "Lee" gives "Sam L."; a null or blank
            // lastName leaves just "Sam".
            shortName = StringBuilder(shortName)
                .append(" ")
                .append(lastName.substring(0, 1))
                .append(".")
                .toString()
        }
        return shortName
    }
}

/**
 * Arguments are positional and must follow the User constructor order; the computed short name is
 * passed in place of the private field.
 */
fun PropositionSupplier.toOldUser(): User =
    User(
        id,
        lastName,
        getShortName(),
        firstName,
        profilePictureUrl,
        ratingAverage,
        ratingCount,
        isSuperStooter
    )
