/*
 * Copies the booked and cancelled counts into the domain UserDemandsStats.
 */
@file:JvmName("UserDemandsStatsRemoteDataKt")

package com.normevio.data.model.remote.user

import com.normevio.domain.model.user.UserDemandsStats

fun UserDemandsStatsRemoteData.toDomain() = UserDemandsStats(booked, cancelled)
