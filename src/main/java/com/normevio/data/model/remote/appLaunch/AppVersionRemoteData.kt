package com.normevio.data.model.remote.appLaunch

import java.io.Serializable

data class AppVersionRemoteData(
    val state: String,
    val dialog: DialogVersionRemoteData?
) : Serializable
