/*
 * Holds a serializable contact record and derives a display name that reveals at most the last
 * name's initial.
 */
package com.normevio.domain.model.contact

import java.io.Serializable

/**
 * Represents a contact.
 */
data class Contact(
    val id: String,
    val profilePictureUrl: String?,
    val ratingCount: Int,
    val ratingAverage: Float,
    val shareUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val skillsTitle: String?
) : Serializable {

    /**
     * Returns the name which can be displayed as is.
     */
    val username: String
        get() = when {
            // Without a usable first name, only the last name's first character is shown, so "Doe"
            // gives "D" with no trailing dot.
            firstName.isNullOrBlank() -> when {
                lastName.isNullOrBlank() -> "."
                else -> lastName.substring(0, 1)
            }
            // A blank last name leaves the first name as is; otherwise "Ann Doe" becomes "Ann D.".
            lastName.isNullOrBlank() -> firstName
            else -> "${firstName} ${lastName.substring(0, 1)}."
        }
}
