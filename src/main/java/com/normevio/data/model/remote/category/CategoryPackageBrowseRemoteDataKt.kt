@file:JvmName("CategoryPackageBrowseRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryPackageBrowse

/**
 * Only the exact string "high" sets isRegulated, and a null lead counts as false; jobNameSingular stays
 * null without presentation.
 */
fun CategoryPackageBrowseRemoteData.toDomain() = CategoryPackageBrowse(
    id = this.id,
    friendlyId = this.friendlyId,
    wizardId = this.wizardId,
    customerWizardId = this.customerWizardId,
    supplierWizardId = this.supplierWizardId,
    name = this.name,
    isRegulated = this.regulation == "high",
    isInsured = this.insurance,
    isLead = lead == true,
    jobNameSingular = presentation?.job?.singular,
    jobNamePlural = presentation?.job?.plural,
)
