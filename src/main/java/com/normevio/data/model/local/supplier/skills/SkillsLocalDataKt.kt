/*
 * Converts Skills between domain and local form, copying the name and mapping each package in
 * order through the categories conversions.
 */
@file:JvmName("SkillsLocalDataKt")

package com.normevio.data.model.local.supplier.skills

import com.normevio.data.model.local.categories.toDomain
import com.normevio.data.model.local.categories.toLocal
import com.normevio.domain.model.supplier.skills.Skills

fun Skills.toLocal() = SkillsLocalData(
    name,
    packages.map { it.toLocal() }
)

fun SkillsLocalData.toDomain() = Skills(
    name,
    packages.map { it.toDomain() }
)
