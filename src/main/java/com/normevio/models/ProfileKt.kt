/*
 * Converts a Profile into the ProfileLocalData form used for local storage. toLocal returns null
 * for a profile with no privateData; otherwise it copies the fields across and turns nested
 * objects into their local forms through the private helpers below. String codes for gender and
 * legal status become enums, and unmatched values fall back to U or UNKNOWN.
 */
@file:JvmName("ProfileKt")

package com.normevio.models

import com.normevio.data.model.local.supplier.workingZone.WorkingZoneLocalData
import com.normevio.data.model.local.user.ProfileLocalData
import com.normevio.data.model.local.user.RatingLocalData
import com.normevio.data.model.local.user.TrustedElementsLocalData
import com.normevio.domain.model.supplier.workingZone.WorkingZone

private const val GENDER_F = "F"
private const val GENDER_M = "M"
private const val LEGAL_STATUS_INDIVIDUAL = "individual"
private const val LEGAL_STATUS_PROFESSIONAL = "professional"

fun Profile.toLocal(): ProfileLocalData? {
    // Without private data the whole profile is dropped, and callers get null instead of a partial
    // record.
    val privateData = this.privateData?.toLocal() ?: return null
    // The arguments are positional, so their order must track the ProfileLocalData constructor.
    val userLocalData = this.user.toLocal()
    val ratings = this.ratings.map { getRating(it) }
    return ProfileLocalData(
        userLocalData,
        this.createdAt,
        this.lastSignInAt,
        this.job,
        this.bio,
        getGender(this.gender),
        this.birthday,
        getTrustedElements(this.verified),
        ratings,
        this.followed,
        privateData,
        this.profileLink,
        this.demandsAchievedCount,
        this.skills.map { it.toLocal() },
        getWorkingZone(this.workingZone),
        getLegalStatus(this.legalStatus),
        this.subscriptionPlan.toLocal(),
        this.isProfessional,
        this.hasIdentityVerified,
        this.demandStats.toLocal()
    )
}

private fun getRating(rating: Rating): RatingLocalData {
    // Both the rated user and the rating author are converted, so each rating carries two nested
    // local users.
    return RatingLocalData(
        rating.id,
        rating.rating,
        rating.feedBack,
        rating.toUser.toLocal(),
        rating.fromUser.toLocal(),
        rating.demandTitle,
        rating.demandUserId,
        rating.createdAt
    )
}

private fun getTrustedElements(trustElements: UserTrustElements): TrustedElementsLocalData {
    // Records each trust check as a plain boolean at save time. The seven values are positional
    // and must match the TrustedElementsLocalData constructor order.
    return TrustedElementsLocalData(
        trustElements.hasBankAccount(),
        trustElements.hasCreditCard(),
        trustElements.hasEmail(),
        trustElements.hasFacebook(),
        trustElements.hasGoogle(),
        trustElements.hasPhone(),
        trustElements.hasSiret()
    )
}

private fun getWorkingZone(workingZone: WorkingZone?): WorkingZoneLocalData? {
    // A null zone is stored as null, not as a zone at (0, 0).
    if (workingZone == null) return null
    return WorkingZoneLocalData(
        workingZone.id,
        workingZone.lat,
        workingZone.lng,
        workingZone.radius,
        workingZone.city,
        workingZone.department
    )
}

private fun getLegalStatus(legalStatus: String?): ProfileLocalData.LegalStatus {
    // Matches Profile.getLegalStatusKind, but targets the local enum; null or unknown strings give
    // UNKNOWN.
    return when (legalStatus) {
        LEGAL_STATUS_PROFESSIONAL -> ProfileLocalData.LegalStatus.PROFESSIONAL
        LEGAL_STATUS_INDIVIDUAL -> ProfileLocalData.LegalStatus.INDIVIDUAL
        else -> ProfileLocalData.LegalStatus.UNKNOWN
    }
}

private fun getGender(gender: String?): ProfileLocalData.Gender {
    // Matching is case-sensitive, so "m", "f" or null all give U.
    return when (gender) {
        GENDER_M -> ProfileLocalData.Gender.M
        GENDER_F -> ProfileLocalData.Gender.F
        else -> ProfileLocalData.Gender.U
    }
}
