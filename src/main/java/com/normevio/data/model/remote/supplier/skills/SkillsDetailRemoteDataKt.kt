/*
 * Maps a skill detail to the domain by converting every package and the working zone; color is not
 * carried over.
 */
package com.normevio.data.model.remote.supplier.skills

import com.normevio.data.model.remote.category.toDomain
import com.normevio.data.model.remote.supplier.workingZone.toDomain
import com.normevio.domain.model.supplier.skills.SkillsDetail

internal fun SkillsDetailRemoteData.toDomain() = SkillsDetail(
    name,
    packages.map { it.toDomain() },
    workingZone.toDomain()
)
