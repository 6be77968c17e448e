@file:JvmName("CategoryPackageDemandRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryPackageDemand

/**
 * Only "high", matched case-sensitively, sets isRegulated; the singular and plural job names
 * become jobNameSingular and jobNamePlural.
 */
fun CategoryPackageDemandRemoteData.toDomain() = CategoryPackageDemand(
    id = this.id,
    friendlyId = this.friendlyId,
    name = this.name,
    isRegulated = this.regulation == "high",
    isInsured = this.insurance,
    isLead = this.lead,
    jobNameSingular = this.presentation.job?.singular,
    jobNamePlural = this.presentation.job?.plural
)
