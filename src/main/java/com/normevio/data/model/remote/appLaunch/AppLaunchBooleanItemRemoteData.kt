package com.normevio.data.model.remote.appLaunch

import java.io.Serializable

/**
 * Only value feeds the domain model. description is carried but never mapped.
 */
data class AppLaunchBooleanItemRemoteData(
    val value: Boolean,
    val description: String
) : Serializable
