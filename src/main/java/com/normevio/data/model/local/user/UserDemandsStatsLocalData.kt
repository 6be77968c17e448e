/*
 * Serializable local snapshot of a user's booked and cancelled demand counts.
 */
package com.normevio.data.model.local.user

import java.io.Serializable

data class UserDemandsStatsLocalData(
    val booked: Int,
    val cancelled: Int
) : Serializable
