/*
 * Carries the same name and packages as Skills plus the working zone skills; as a data class,
 * equality and copy cover all three.
 */
package com.normevio.domain.model.supplier.skills

import com.normevio.domain.model.category.CategoryPackageSupplier
import com.normevio.domain.model.supplier.workingZone.WorkingZoneSkills
import java.io.Serializable

data class SkillsDetail(
    val name: String?,
    val packages: List<CategoryPackageSupplier>,
    val workingZoneSkills: WorkingZoneSkills
) : Serializable
