@file:JvmName("CategoryPackageBrowseRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryPackageBrowse

/**
 * Only the exact string "high" sets isHighRegulation, and a null lead counts as false; job stays
 * null without presentation.
 */
fun CategoryPackageBrowseRemoteData.toDomain() = CategoryPackageBrowse(
    id = this.id,
    friendlyId = this.friendlyId,
    wizardId = this.wizardId,
    customerWizardId = this.customerWizardId,
    supplierWizardId = this.supplierWizardId,
    name = this.name,
    isHighRegulation = this.regulation == "high",
    isInsurance = this.insurance,
    isLead = lead == true,
    job = presentation?.job?.singular,
    capitalizedJob = presentation?.job?.plural,
)
