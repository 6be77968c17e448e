/*
 * Gson-readable payload for one skill's detail: its name, display color, list of packages, and the
 * working zone read from the working_zone key.
 */
package com.normevio.data.model.remote.supplier.skills

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.category.CategoryPackageSupplierRemoteData
import com.normevio.data.model.remote.supplier.workingZone.WorkingZoneSupplierCategoryRemoteData

import java.io.Serializable

data class SkillsDetailRemoteData(
    val name: String,
    val color: String,
    val packages: List<CategoryPackageSupplierRemoteData>,
    @SerializedName("working_zone")
    val workingZone: WorkingZoneSupplierCategoryRemoteData
) : Serializable
