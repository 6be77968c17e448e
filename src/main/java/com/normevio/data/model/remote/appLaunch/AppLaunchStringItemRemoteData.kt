package com.normevio.data.model.remote.appLaunch

import java.io.Serializable

data class AppLaunchStringItemRemoteData(
    val value: String,
    val description: String
) : Serializable
