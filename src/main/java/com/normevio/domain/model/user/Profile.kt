/*
 * Models a user's full profile: it wraps the User with dates, ratings, supplier details and an
 * optional PrivateData block, and nested enums fix gender and legal status.
 */
package com.normevio.domain.model.user

import com.normevio.domain.model.supplier.skills.Skills
import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.domain.model.supplier.workingZone.WorkingZone

import java.io.Serializable
import java.util.Date

/**
 * Nullable fields such as privateData, workingZone, subscriptionPlan and birthday may be absent;
 * every nested field type must also be Serializable, or Java serialization fails at runtime.
 */
data class Profile(
    val user: User,
    val createdAt: Date,
    val lastSignInAt: Date,
    val job: String?,
    val bio: String?,
    val gender: Gender,
    val birthday: Date?,
    val trustedElements: TrustedElements,
    val ratings: List<Rating>,
    val followed: Boolean,
    val privateData: PrivateData?,
    val profileLink: String,
    val demandsAchievedCount: Int,
    val supplierCategories: List<Skills>,
    val workingZone: WorkingZone?,
    val legalStatus: LegalStatus,
    val subscriptionPlan: SubscriptionPlan?,
    val isProfessional: Boolean,
    val hasIdentityVerified: Boolean,
    val demandStats: UserDemandsStats
) : Serializable {
    enum class Gender {
        M,
        F,
        U
    }

    enum class LegalStatus {
        UNKNOWN,
        INDIVIDUAL,
        PROFESSIONAL
    }

}
