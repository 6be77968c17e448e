/*
 * Maps a skill summary to the domain by converting each package; color is not carried over.
 */
package com.normevio.data.model.remote.supplier.skills

import com.normevio.data.model.remote.category.toDomain
import com.normevio.domain.model.supplier.skills.Skills

internal fun SkillsRemoteData.toDomain() = Skills(
    name,
    packages.map { it.toDomain() }
)
