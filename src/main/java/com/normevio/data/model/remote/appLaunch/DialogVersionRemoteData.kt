package com.normevio.data.model.remote.appLaunch

import java.io.Serializable

/**
 * Copied field for field into DialogVersion.
 */
data class DialogVersionRemoteData(
    val title: String,
    val message: String,
    val downloadURL: String
) : Serializable
