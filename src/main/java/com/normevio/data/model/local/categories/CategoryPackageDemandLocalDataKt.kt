/*
 * Maps a demand package between the Serializable CategoryPackageDemandLocalData and its domain
 * form, copying the same eight fields unchanged in each direction, with the nullable job names
 * passed through as they are.
 */
package com.normevio.data.model.local.categories

import com.normevio.domain.model.category.CategoryPackageDemand

fun CategoryPackageDemandLocalData.toDomain(): CategoryPackageDemand {
    return CategoryPackageDemand(
        id = this.id,
        friendlyId = this.friendlyId,
        name = this.name,
        isRegulated = this.isRegulated,
        isInsured = this.isInsured,
        isLead = this.isLead,
        jobNameSingular = this.jobNameSingular,
        jobNamePlural = this.jobNamePlural
    )
}

fun CategoryPackageDemand.toLocal(): CategoryPackageDemandLocalData {
    return CategoryPackageDemandLocalData(
        id = this.id,
        friendlyId = this.friendlyId,
        name = this.name,
        isRegulated = this.isRegulated,
        isInsured = this.isInsured,
        isLead = this.isLead,
        jobNameSingular = this.jobNameSingular,
        jobNamePlural = this.jobNamePlural
    )
}
