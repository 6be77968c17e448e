/*
 * Converts a SupplierCategory into the domain Skills and SkillsDetail types and the local
 * SkillsLocalData type, and checks a list of categories for active packages. The three conversions
 * map each package the same way, turning its state string into ACTIVE or REMOVED through a pair of
 * private helpers. SkillsDetail also builds a working zone and fills each missing value with a
 * fixed fallback.
 */
@file:JvmName("SupplierCategoryKt")

package com.normevio.models

import com.normevio.data.model.local.categories.CategoryPackageSupplierLocalData
import com.normevio.data.model.local.supplier.skills.SkillsLocalData
import com.normevio.domain.model.category.CategoryPackageSupplier
import com.normevio.domain.model.supplier.skills.Skills
import com.normevio.domain.model.supplier.skills.SkillsDetail
import com.normevio.domain.model.supplier.workingZone.WorkingZoneSkills

private const val STATE_ACTIVE = "active"

/**
 * Only an exact "active" gives ACTIVE; any other string, including different casing or an unknown
 * state, becomes REMOVED.
 */
private fun getPackageDomainState(state: String): CategoryPackageSupplier.State {
    return when (state) {
        STATE_ACTIVE -> {
            CategoryPackageSupplier.State.ACTIVE
        }
        else -> {
            CategoryPackageSupplier.State.REMOVED
        }
    }
}

/**
 * Mirrors getPackageDomainState for the local enum, so both must change together.
 */
private fun getPackageLocalState(state: String): CategoryPackageSupplierLocalData.State {
    return when (state) {
        STATE_ACTIVE -> {
            CategoryPackageSupplierLocalData.State.ACTIVE
        }
        else -> {
            CategoryPackageSupplierLocalData.State.REMOVED
        }
    }
}

/**
 * customerWizardId is taken from wizardId and supplierWizardId is always null; a null packages
 * list yields an empty list instead of null.
 */
fun SupplierCategory.toDomainSkills(): Skills {
    val domainPackages = packages?.map { packageCategory ->
        CategoryPackageSupplier(
            id = packageCategory.id,
            friendlyId = packageCategory.friendlyId,
            wizardId = packageCategory.wizardId,
            customerWizardId = packageCategory.wizardId,
            supplierWizardId = null,
            name = packageCategory.name,
            state = getPackageDomainState(packageCategory.state),
            isRegulated = packageCategory.isRegulated,
            isInsured = packageCategory.isInsuredPackage,
            isLead = packageCategory.isLead
        )
    } ?: mutableListOf<CategoryPackageSupplier>()

    return Skills(
        name = name,
        packages = domainPackages
    )
}

fun SupplierCategory.toDomainSkillsDetail(): SkillsDetail {
    val domainPackages = packages?.map { packageCategory ->
        CategoryPackageSupplier(
            id = packageCategory.id,
            friendlyId = packageCategory.friendlyId,
            wizardId = packageCategory.wizardId,
            customerWizardId = packageCategory.wizardId,
            supplierWizardId = null,
            name = packageCategory.name,
            state = getPackageDomainState(packageCategory.state),
            isRegulated = packageCategory.isRegulated,
            isInsured = packageCategory.isInsuredPackage,
            isLead = packageCategory.isLead
        )
    } ?: mutableListOf<CategoryPackageSupplier>()

    // With no zone, fixed coordinates, radius 15000 and a fixed city are used, the id falls back
    // to empty and department stays null; hasWorkingZoneSet on the source still tells whether a
    // real zone existed.
    return SkillsDetail(
        name = name,
        packages = domainPackages,
        workingZoneSkills = WorkingZoneSkills(
            config = com.normevio.domain.model.supplier.workingZone.WorkingZoneConfig(
                min = workingZoneConfig?.workingZoneRadiusConfig?.minRadius ?: 1000,
                max = workingZoneConfig?.workingZoneRadiusConfig?.maxRadius ?: 100000,
                default = workingZoneConfig?.workingZoneRadiusConfig?.defaultRadius ?: 15000
            ),
            workingZone = com.normevio.domain.model.supplier.workingZone.WorkingZone(
                id = workingZoneConfig?.workingZone?.id ?: "",
                lat = workingZoneConfig?.workingZone?.lat ?: 48.853425,
                lng = workingZoneConfig?.workingZone?.lng ?: 2.348777,
                radius = workingZoneConfig?.workingZone?.radius ?: 15000,
                city = workingZoneConfig?.workingZone?.city ?: "Paris",
                department = workingZoneConfig?.workingZone?.department
            )
        )
    )
}

fun SupplierCategory.toLocal(): SkillsLocalData {
    return SkillsLocalData(
        name = this.name,
        packages = packages?.map { packageCategory ->
            CategoryPackageSupplierLocalData(
                id = packageCategory.id,
                friendlyId = packageCategory.friendlyId,
                wizardId = packageCategory.wizardId,
                customerWizardId = packageCategory.wizardId,
                supplierWizardId = null,
                name = packageCategory.name,
                state = getPackageLocalState(packageCategory.state),
                isRegulated = packageCategory.isRegulated,
                isInsured = packageCategory.isInsuredPackage,
                isLead = packageCategory.isLead
            )
        } ?: mutableListOf<CategoryPackageSupplierLocalData>()
    )
}

/**
 * Returns at the first category with an active package; an empty list gives false.
 */
fun List<SupplierCategory>.hasActivePackages(): Boolean {
    for (supplierCategory in this) {
        if (supplierCategory.hasActivePackages()) return true
    }
    return false
}
