/*
 * Holds one immutable, serializable snapshot of a user profile that joins the user record, dates,
 * supplier details, ratings and demand statistics.
 */
package com.normevio.data.model.local.user

import com.normevio.data.model.local.supplier.skills.SkillsLocalData
import com.normevio.data.model.local.supplier.subscriptionPlan.SubscriptionPlanLocalData
import com.normevio.data.model.local.supplier.workingZone.WorkingZoneLocalData
import java.io.Serializable
import java.util.Date

/**
 * Java serialization of an instance also needs each property's runtime type to be serializable.
 */
data class ProfileLocalData(
    val user: UserLocalData,
    val createdAt: Date,
    val lastSignInAt: Date,
    val job: String?,
    val bio: String?,
    val gender: Gender,
    val birthday: Date?,
    val trustedElements: TrustedElementsLocalData,
    val ratings: List<RatingLocalData>,
    val followed: Boolean,
    val privateData: PrivateDataLocalData,
    val profileLink: String,
    val demandsAchievedCount: Int,
    val supplierCategories: List<SkillsLocalData>,
    val workingZone: WorkingZoneLocalData?,
    val legalStatus: LegalStatus,
    val subscriptionPlan: SubscriptionPlanLocalData?,
    val isProfessional: Boolean,
    val hasIdentityVerified: Boolean,
    val demandStats: UserDemandsStatsLocalData
) : Serializable{

    /**
     * Enum constants are serialized by name, so renaming one breaks reading previously stored
     * instances.
     */
    enum class Gender{ M, F, U }
    /**
     * Nothing here keeps this value consistent with isProfessional.
     */
    enum class LegalStatus{ UNKNOWN, INDIVIDUAL, PROFESSIONAL }

}
