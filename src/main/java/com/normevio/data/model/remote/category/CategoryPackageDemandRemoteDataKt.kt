@file:JvmName("CategoryPackageDemandRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryPackageDemand

/**
 * Only "high", matched case-sensitively, sets isHighRegulation; the singular and plural job names
 * become job and capitalizedJob.
 */
fun CategoryPackageDemandRemoteData.toDomain() = CategoryPackageDemand(
    id = this.id,
    friendlyId = this.friendlyId,
    name = this.name,
    isHighRegulation = this.regulation == "high",
    isInsurance = this.insurance,
    isLead = this.lead,
    job = this.presentation.job?.singular,
    capitalizedJob = this.presentation.job?.plural
)
