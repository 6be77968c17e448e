/*
 * Converts a demand-side category package into the older mutable PackageCategory by copying fields
 * into a fresh instance, with the two booleans and the job names changed into that model's shapes.
 */
@file:JvmName("CategoryPackageDemandKt")

package com.normevio.domain.model.category

import com.normevio.models.servicepackaged.PackageCategory
import com.normevio.models.servicepackaged.PackageJob
import com.normevio.models.servicepackaged.PackagePresentation

fun CategoryPackageDemand.toOldModel(): PackageCategory {
    return PackageCategory().apply {
        setId(this@toOldModel.id)
        friendlyId = this@toOldModel.friendlyId
        setName(this@toOldModel.name)
        // Regulation is a two-value string in the old model: true gives "high", false gives "low".
        setRegulation(if (this@toOldModel.isRegulated) "high" else "low")
        setInsurance(this@toOldModel.isInsured)
        setLead(this@toOldModel.isLead)
        // Both job names, nulls included, are wrapped as PackagePresentation(PackageJob(singular,
        // plural)); wizard ids and state are not set here.
        setPresentation(
            PackagePresentation(
                PackageJob(
                    this@toOldModel.jobNameSingular,
                    this@toOldModel.jobNamePlural,
                )
            )
        )
    }
}
