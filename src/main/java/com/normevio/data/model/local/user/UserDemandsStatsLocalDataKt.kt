/*
 * Two-way mapping between local and domain demand stats, passing booked then cancelled by
 * position.
 */
@file:JvmName("UserDemandsStatsLocalDataKt")

package com.normevio.data.model.local.user

import com.normevio.domain.model.user.UserDemandsStats

fun UserDemandsStatsLocalData.toDomain() = UserDemandsStats(
    booked, cancelled
)

fun UserDemandsStats.toLocal() = UserDemandsStatsLocalData(
    booked, cancelled
)
