package com.normevio.data.model.local.user

import com.normevio.data.model.local.InvalidAccountProfileException
import com.normevio.data.model.local.supplier.skills.toDomain
import com.normevio.data.model.local.supplier.skills.toLocal
import com.normevio.data.model.local.supplier.subscriptionPlan.toDomain
import com.normevio.data.model.local.supplier.subscriptionPlan.toLocal
import com.normevio.data.model.local.supplier.workingZone.toDomain
import com.normevio.data.model.local.supplier.workingZone.toLocal
import com.normevio.domain.model.user.Profile

fun ProfileLocalData.toDomain() = Profile(
        user = user.toDomain(),
        createdAt = createdAt,
        lastSignInAt = lastSignInAt,
        job = job,
        bio = bio,
        gender = gender.getGender(),
        birthday = birthday,
        trustedElements = trustedElements.toDomain(),
        ratings = ratings.map { it.toDomain() },
        followed = followed,
        privateData = privateData.toDomain(),
        profileLink = profileLink,
        demandsAchievedCount = demandsAchievedCount,
        supplierCategories = supplierCategories.map { it.toDomain() },
        workingZone = workingZone?.toDomain(),
        legalStatus = legalStatus.getLegalStatus(),
        subscriptionPlan = subscriptionPlan?.toDomain(),
        isProfessional = isProfessional,
        hasIdentityVerified = hasIdentityVerified,
        demandStats = demandStats.toDomain()
)

fun Profile.toLocal() = ProfileLocalData(
        user = user.toLocalData(),
        createdAt = createdAt,
        lastSignInAt = lastSignInAt,
        job = job,
        bio = bio,
        gender = gender.getGender(),
        birthday = birthday,
        trustedElements = trustedElements.toLocal(),
        ratings = ratings.map { it.toLocal() },
        followed = followed,
        privateData = privateData?.toLocal() ?: throw InvalidAccountProfileException(),
        profileLink = profileLink,
        demandsAchievedCount = demandsAchievedCount,
        supplierCategories = supplierCategories.map { it.toLocal() },
        workingZone = workingZone?.toLocal(),
        legalStatus = legalStatus.getLegalStatus(),
        isProfessional = isProfessional,
        subscriptionPlan = subscriptionPlan?.toLocal(),
        hasIdentityVerified = hasIdentityVerified,
        demandStats = demandStats.toLocal()
)

/**
 * Maps each constant to its same-named counterpart. Because this when is an exhaustive expression,
 * a constant added to either enum stops compilation until a branch is added here and in the
 * inverse below.
 */
private fun ProfileLocalData.Gender.getGender() = when (this) {
    ProfileLocalData.Gender.M -> Profile.Gender.M
    ProfileLocalData.Gender.F -> Profile.Gender.F
    ProfileLocalData.Gender.U -> Profile.Gender.U
}

private fun Profile.Gender.getGender() = when (this) {
    Profile.Gender.M -> ProfileLocalData.Gender.M
    Profile.Gender.F -> ProfileLocalData.Gender.F
    Profile.Gender.U -> ProfileLocalData.Gender.U
}

/**
 * Same constant-by-constant mapping for legal status; keep it in step with the inverse helper
 * below.
 */
private fun ProfileLocalData.LegalStatus.getLegalStatus() = when (this) {
    ProfileLocalData.LegalStatus.UNKNOWN -> Profile.LegalStatus.UNKNOWN
    ProfileLocalData.LegalStatus.INDIVIDUAL -> Profile.LegalStatus.INDIVIDUAL
    ProfileLocalData.LegalStatus.PROFESSIONAL -> Profile.LegalStatus.PROFESSIONAL
}

private fun Profile.LegalStatus.getLegalStatus() = when (this) {
    Profile.LegalStatus.UNKNOWN -> ProfileLocalData.LegalStatus.UNKNOWN
    Profile.LegalStatus.INDIVIDUAL -> ProfileLocalData.LegalStatus.INDIVIDUAL
    Profile.LegalStatus.PROFESSIONAL -> ProfileLocalData.LegalStatus.PROFESSIONAL
}
