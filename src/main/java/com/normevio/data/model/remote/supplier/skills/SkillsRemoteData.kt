/*
 * Gson-readable payload for a skill summary: its name, display color and packages, with no working
 * zone.
 */
package com.normevio.data.model.remote.supplier.skills

import com.normevio.data.model.remote.category.CategoryPackageSupplierRemoteData

import java.io.Serializable

data class SkillsRemoteData(
    val name: String,
    val color: String,
    val packages: List<CategoryPackageSupplierRemoteData>
) : Serializable
