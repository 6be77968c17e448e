/*
 * Holds a profile's editable fields in a serializable data class; all fields but isProfessional
 * can be reassigned in place.
 */
package com.normevio.domain.model.user

import java.io.Serializable
import java.util.Date

data class ProfileEdition(
        var firstName: String,
        var lastName: String?,
        var birthday: Date?,
        var gender: Gender,
        var job: String?,
        var bio: String?,
        var pictureUrl: String?,
        val isProfessional: Boolean
) : Serializable {

    enum class Gender {
        M, F, U
    }
}
