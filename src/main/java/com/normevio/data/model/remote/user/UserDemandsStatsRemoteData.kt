/*
 * Counts of a user's booked and cancelled demands, as decoded from JSON.
 */
package com.normevio.data.model.remote.user

import java.io.Serializable

data class UserDemandsStatsRemoteData(
    val booked: Int,
    val cancelled: Int
) : Serializable
