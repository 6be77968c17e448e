@file:JvmName("AppLaunchRemoteDataKt")

package com.normevio.data.model.remote.appLaunch

import com.normevio.domain.model.applaunch.AppLaunch

private const val NOT_SUPPORTED_STATE = "invalid"
private const val SUPPORTED_STATE = "supported"

/**
 * A versionState value that is neither constant, including a different letter case, leaves both
 * version flags false.
 */
fun AppLaunchRemoteData.toDomain(): AppLaunch {
    return AppLaunch(
        isSupportedVersion = versionState.value == SUPPORTED_STATE,
        isInvalidVersion = versionState.value == NOT_SUPPORTED_STATE,
        isBlockedRoom = blockRoomOn.value,
        dialog = appVersion?.dialog?.toDomain()
    )
}
