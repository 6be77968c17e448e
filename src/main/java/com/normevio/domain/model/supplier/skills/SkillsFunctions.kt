/*
 * Extension functions on Skills: one lists the ids of ACTIVE packages, the other copies the name
 * and converted packages into the older SupplierCategory model.
 */
@file:JvmName("SkillsKt")

package com.normevio.domain.model.supplier.skills

import com.normevio.domain.model.category.CategoryPackageSupplier
import com.normevio.domain.model.category.toOldModel
import com.normevio.models.SupplierCategory

/**
 * Ids keep the order of packages; the list is empty when no package is ACTIVE.
 */
fun Skills.activePackageIds(): List<String> {
    return packages
        .filter { it.state == CategoryPackageSupplier.State.ACTIVE }
        .map { it.id }
}

fun Skills.toOldSupplierCategory(): SupplierCategory {
    val result = SupplierCategory()
    result.name = name
    result.packages = packages.map { it.toOldModel() }
    return result
}
