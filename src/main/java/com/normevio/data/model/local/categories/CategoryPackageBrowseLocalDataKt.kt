/*
 * Maps a browse package between its local and domain forms by copying the same eleven fields by
 * name each way, so each function undoes the other for those fields and no value is checked or
 * changed.
 */
package com.normevio.data.model.local.categories

import com.normevio.domain.model.category.CategoryPackageBrowse

fun CategoryPackageBrowseLocalData.toDomain(): CategoryPackageBrowse {
    return CategoryPackageBrowse(
        id = this.id,
        friendlyId = this.friendlyId,
        wizardId = this.wizardId,
        customerWizardId = this.customerWizardId,
        supplierWizardId = this.supplierWizardId,
        name = this.name,
        isInsured = this.isInsured,
        isRegulated = this.isRegulated,
        isLead = this.isLead,
        jobNameSingular = this.jobNameSingular,
        jobNamePlural = this.jobNamePlural
    )
}

fun CategoryPackageBrowse.toLocal(): CategoryPackageBrowseLocalData {
    return CategoryPackageBrowseLocalData(
        id = this.id,
        friendlyId = this.friendlyId,
        name = this.name,
        isInsured = this.isInsured,
        isLead = this.isLead,
        isRegulated = this.isRegulated,
        customerWizardId = this.customerWizardId,
        supplierWizardId = this.supplierWizardId,
        wizardId = this.wizardId,
        jobNameSingular = this.jobNameSingular,
        jobNamePlural = this.jobNamePlural
    )
}
