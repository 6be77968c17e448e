/*
 * Holds a user's profile as decoded from JSON, with Gson mapping snake_case keys onto the fields.
 * Most name, picture and ID accessors read through to the nested user. Last name, certifications,
 * email and token read through to privateData. City and coordinates read through to workingZone.
 * The setters for last name, certifications and city build a new privateData or workingZone when
 * that object is null, so later reads find it. Other helpers derive flags, the legal-status kind
 * and the list of active packages.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityRemoteData
import com.normevio.models.servicepackaged.PackageCategory
import com.normevio.domain.model.supplier.workingZone.WorkingZone
import com.normevio.models.workingzone.WorkingZoneConfig
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * Equality and hash use only user.id (see equals below), not the generated data-class comparison
 * of every field.
 */
data class Profile(
    @SerializedName("demands_achieved_count")
    val demandsAchievedCount: Int,
    val ratings: List<Rating>,
    var skills: List<SupplierCategory>,
    val user: User,
    @SerializedName("working_radius")
    var workingZone: WorkingZone?,
    @SerializedName("private_data")
    var privateData: PrivateData?,
    var job: String?,
    var followed: Boolean,
    var bio: String?,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("profile_link")
    val profileLink: String,
    var verified: UserTrustElements,
    var sexe: String?,
    var birthday: Date?,
    @SerializedName("last_sign_in_at")
    val lastSignInAt: Date,
    @SerializedName("legal_status")
    val legalStatus: String?,
    @SerializedName("subscription_plan")
    val subscriptionPlan: SubscriptionPlan,
    @SerializedName("is_professional")
    val isProfessional: Boolean,
    @SerializedName("has_identity_verified")
    val hasIdentityVerified: Boolean,
    @SerializedName("demand_stats")
    val demandStats: UserDemandsStats
) : Serializable {

    enum class LegalStatus {
        PROFESSIONAL,
        INDIVIDUAL,
        UNKNOWN
    }

    /**
     * Each of these delegates to user, so writing through the Profile changes the shared User
     * object.
     */
    val id: String get() = user.id

    val shortName: String
        get() = user.shortName!!

    fun setShortName(shortName: String) {
        user.shortName = shortName
    }

    var profilePictureUrl: String?
        get() = user.profilePictureUrl
        set(profilePictureUrl) {
            user.profilePictureUrl = profilePictureUrl
        }

    val token: String?
        get() = privateData?.token

    fun getSupplierCategories(): List<SupplierCategory> = skills

    fun setSupplierCategories(supplierCategories: List<SupplierCategory>) {
        this.skills = supplierCategories
    }

    fun getUserTrustElements(): UserTrustElements = verified

    fun setUserTrustElements(userTrustElements: UserTrustElements) {
        this.verified = userTrustElements
    }

    fun hasToken(): Boolean {
        // A token of only spaces counts as absent, even though token still returns it.
        return privateData?.token?.isNotBlank() == true
    }

    fun hasEmailVerified(): Boolean {
        return verified.hasEmail()
    }

    fun hasPhoneVerified(): Boolean {
        return verified.hasPhone()
    }

    fun hasCreditCard(): Boolean {
        return verified.hasCreditCard()
    }

    fun hasSkills(): Boolean {
        return skills.isNotEmpty()
    }

    var firstName: String
        get() = user.firstName
        set(firstName) {
            user.firstName = firstName
        }

    val fullName: String
        get() = privateData?.lastName?.let {
            "${user.firstName} $it"
        } ?: shortName

    val email: String
        get() = privateData?.email ?: ""

    val city: String
        get() = workingZone?.city ?: ""

    fun getLastName(): String? {
        return privateData?.lastName
    }

    fun setLastName(lastName: String?) {
        // When privateData is null, a new PrivateData is built. Only the last name comes from the
        // argument; the other fields are empty strings, zeros, an empty list or null.
        privateData?.let {
            it.lastName = lastName
        } ?: run {
            privateData = PrivateData(
                "",
                lastName,
                0,
                0,
                "",
                ArrayList(),
                null,
                UnavailabilityRemoteData(null)
            )
        }
    }

    var gender: String?
        get() = sexe
        set(gender) {
            sexe = gender
        }

    fun getCertifications(): List<Certification> {
        // A profile without privateData yields a new empty list each call.
        return privateData?.certifications ?: ArrayList()
    }

    fun setCertifications(certifications: List<Certification>) {
        privateData?.let {
            // Same fallback as setLastName, except that the new PrivateData carries the given
            // certifications and an empty last name.
            it.certifications = certifications
        } ?: run {
            privateData = PrivateData(
                "",
                "",
                0,
                0,
                "",
                certifications,
                null,
                UnavailabilityRemoteData(null)
            )
        }
    }

    fun setCity(city: String) {
        // A zone created here has lat and lng 0.0, so hasValidWorkingZone rejects it and
        // getWorkingZoneConfig returns WorkingZoneConfig(null) until coordinates are set.
        workingZone?.let {
            it.city = city
        } ?: run {
            workingZone = WorkingZone("", 0.0, 0.0, 0, city, "")
        }
    }

    fun getWorkingZoneConfig(): WorkingZoneConfig {
        // A zone at lat 48.8, lng 2.3 with city "Paris" is passed on. A zone at (0, 0) or with a
        // blank city is replaced by null.
        return if (hasValidWorkingZone()) {
            WorkingZoneConfig(workingZone)
        } else {
            WorkingZoneConfig(null)
        }
    }

    fun getLatitude(): Double {
        // A missing zone reports 0.0 here and in getLongitude, the same value hasValidWorkingZone
        // treats as unset.
        return workingZone?.lat ?: 0.0
    }

    fun getLongitude(): Double {
        return workingZone?.lng ?: 0.0
    }

    fun getLegalStatusKind(): LegalStatus {
        // Matching is exact and case-sensitive, so null, "Individual" or any other string gives
        // UNKNOWN.
        return when (legalStatus) {
            "individual" -> LegalStatus.INDIVIDUAL
            "professional" -> LegalStatus.PROFESSIONAL
            else -> LegalStatus.UNKNOWN
        }
    }

    fun getIntercomHash(): String? {
        return privateData?.intercomHashes?.android
    }

    val allActivePackages : List<PackageCategory>
        get() {
            // A new list is built on every access. It concatenates each skill's activePackages in
            // skill order and keeps duplicates.
            val packageCategories = mutableListOf<PackageCategory>()

            if(!this.hasSkills()) return packageCategories

            with(this.getSupplierCategories()) {
                forEach {
                    packageCategories.addAll(it.activePackages)
                }
            }

            return packageCategories
        }

    // A zone is usable unless it sits at (0, 0) or has no city.
    private fun hasValidWorkingZone(): Boolean {
        return workingZone?.let {
            !(it.lat == 0.0 && it.lng == 0.0) && !it.city.isNullOrBlank()
        } ?: false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false
        // Two profiles with the same user.id are equal even if every other field differs. hashCode
        // hashes the same id, so Profile works consistently as a set member or map key.
        return user.id == other.user.id
    }

    override fun hashCode(): Int {
        return user.id.hashCode()
    }
}
