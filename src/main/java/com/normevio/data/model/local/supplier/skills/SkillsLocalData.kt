/*
 * Serializable local copy of a skill: an optional name and its list of category packages.
 */
package com.normevio.data.model.local.supplier.skills

import com.normevio.data.model.local.categories.CategoryPackageSupplierLocalData
import java.io.Serializable

data class SkillsLocalData(
    val name: String?,
    val packages: List<CategoryPackageSupplierLocalData>
) : Serializable
