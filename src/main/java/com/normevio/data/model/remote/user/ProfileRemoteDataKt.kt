@file:JvmName("ProfileRemoteDataKt")

package com.normevio.data.model.remote.user

import com.normevio.domain.model.user.Profile
import com.normevio.data.model.remote.supplier.apply.toDomain
import com.normevio.data.model.remote.supplier.skills.toDomain
import com.normevio.data.model.remote.supplier.workingZone.toDomain

/**
 * verified becomes trustedElements, and skills becomes supplierCategories.
 */
fun ProfileRemoteData.toDomain(): Profile = Profile(
    user = user.toDomain(),
    createdAt = createdAt,
    lastSignInAt = lastSignInAt,
    job = job,
    bio = bio,
    gender = getGender(sexe),
    birthday = birthday,
    trustedElements = verified.toDomain(),
    ratings = ratings.map { it.toDomain() },
    followed = followed,
    privateData = privateData?.toDomain(),
    profileLink = profileLink,
    demandsAchievedCount = demandsAchievedCount,
    supplierCategories = skills.map { it.toDomain() },
    workingZone = workingZone?.toDomain(),
    legalStatus = getLegalStatus(legalStatus),
    subscriptionPlan = subscriptionPlan?.toDomain(),
    isProfessional = isProfessional,
    hasIdentityVerified = hasIdentityVerified,
    demandStats = demandStats.toDomain(),
)

/**
 * Matching is exact and case-sensitive, so "m" yields Gender.U.
 */
private fun getGender(gender: String?) = when(gender) {
    GENDER_M -> Profile.Gender.M
    GENDER_F -> Profile.Gender.F
    else -> Profile.Gender.U
}

/**
 * "Professional" or null gives UNKNOWN. This value is set apart from the isProfessional flag.
 */
private fun getLegalStatus(legalStatus: String?) = when (legalStatus) {
    LEGAL_STATUS_INDIVIDUAL -> Profile.LegalStatus.INDIVIDUAL
    LEGAL_STATUS_PROFESSIONAL -> Profile.LegalStatus.PROFESSIONAL
    else -> Profile.LegalStatus.UNKNOWN
}

/**
 * Values expected under the legal_status key.
 */
private const val LEGAL_STATUS_INDIVIDUAL = "individual"
private const val LEGAL_STATUS_PROFESSIONAL = "professional"

/**
 * Values expected under the sexe key.
 */
private const val GENDER_M = "M"
private const val GENDER_F = "F"
