/*
 * Maps private user data between stored and domain forms field by field in constructor order,
 * delegating nested certifications and unavailability to their own mappers.
 */
@file:JvmName("PrivateDataLocalDataKt")

package com.normevio.data.model.local.user

import com.normevio.data.model.local.supplier.certification.toDomain
import com.normevio.data.model.local.supplier.certification.toLocal
import com.normevio.data.model.local.supplier.unavailability.toDomain
import com.normevio.data.model.local.supplier.unavailability.toLocal
import com.normevio.domain.model.user.PrivateData

fun PrivateDataLocalData.toDomain() =
    PrivateData(
        token,
        email,
        lastName,
        notificationCount,
        notificationAlertCount,
        certifications.map { it.toDomain() },
        intercomHash,
        unavailability?.toDomain()
    )

fun PrivateData.toLocal() =
    PrivateDataLocalData(
        token,
        email,
        lastName,
        notificationCount,
        notificationAlertCount,
        certifications.map { it.toLocal() },
        intercomHash,
        unavailability?.toLocal()
    )
