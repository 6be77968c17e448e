/*
 * Supplier profile filled by Gson from the snake_case keys, with a derived display name and a User
 * view. Identity rests on id alone: equals and hashCode ignore every other field, so two copies
 * with different ratings or names count as one in sets and maps.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.DeprecatedModelConverter
import java.io.Serializable

data class PropositionSupplier(
    val id: String,
    @SerializedName("lastname") var lastName: String?,
    @SerializedName("name") var shortName: String?,
    @SerializedName("firstname") var firstName: String,
    @SerializedName("profile_picture_url") var profilePictureUrl: String?,
    @SerializedName("eval_avg") var ratingAverage: Float,
    @SerializedName("eval_count") val ratingCount: Int,
    @SerializedName("is_super_stooter") var isSuperStooter: Boolean,
    @SerializedName("is_professional") var isProfessional: Boolean,
    @SerializedName("has_identity_verified") var hasIdentityVerified: Boolean,
    @SerializedName("demand_stats") var demandsStats: UserDemandsStats?
) : Serializable {
    /**
     * Uses DeprecatedModelConverter.formatNameWithInitial(firstName, lastName) when shortName is
     * null or empty, so "" takes that path too.
     */
    val shortname: String
        get() {
            return if (shortName.isNullOrEmpty()) {
                DeprecatedModelConverter.formatNameWithInitial(firstName, lastName)
            } else {
                // This !! cannot throw, because the branch above has just ruled out null.
                shortName!!
            }
        }

    /**
     * Builds a new User on every read, and demandsStats, isProfessional and hasIdentityVerified
     * are not passed to it.
     */
    val user: User
        get() {
            return User(
                id, lastName, shortName, firstName, profilePictureUrl,
                ratingAverage, ratingCount, isSuperStooter
            )
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so an instance of a subclass is never equal to this class.
        if (other?.javaClass != this.javaClass) {
            return false
        }
        return this.id == (other as PropositionSupplier).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
