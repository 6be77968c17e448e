@file:JvmName("WorkingZoneSupplierCategoryRemoteDataKt")

package com.normevio.data.model.remote.supplier.workingZone

import com.normevio.domain.model.supplier.workingZone.WorkingZoneSkills

fun WorkingZoneSupplierCategoryRemoteData.toDomain(): WorkingZoneSkills = WorkingZoneSkills(
        config = config.toDomain(),
        workingZone = workingZone.toDomain()
)
