/*
 * Converts PrivateData into PrivateDataLocalData; JvmName fixes the Java facade class name.
 */
@file:JvmName("PrivateDataKt")

package com.normevio.models

import com.normevio.data.model.local.user.PrivateDataLocalData
import com.normevio.data.model.remote.supplier.unavailability.toLocalData

fun PrivateData.toLocal(): PrivateDataLocalData {
    // Arguments are positional, so they must follow the constructor order; certifications whose
    // toLocal gives null are dropped, and only the android hash is kept.
    return PrivateDataLocalData(
        token,
        email,
        lastName,
        notificationCount,
        notificationAlertCount,
        certifications.mapNotNull { it.toLocal() },
        intercomHashes?.android,
        unavailability?.toLocalData()
    )
}
