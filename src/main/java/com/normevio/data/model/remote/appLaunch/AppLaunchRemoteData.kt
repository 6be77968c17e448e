package com.normevio.data.model.remote.appLaunch

import java.io.Serializable

data class AppLaunchRemoteData(
    val versionState: AppLaunchStringItemRemoteData,
    val blockRoomOn: AppLaunchBooleanItemRemoteData,
    val appVersion: AppVersionRemoteData?
) : Serializable
