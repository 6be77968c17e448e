/*
 * Two-way mapping between local and domain users, where all eight fields go by position, so both
 * constructors must keep this order.
 */
@file:JvmName("UserLocalDataKt")

package com.normevio.data.model.local.user

import com.normevio.domain.model.user.User

fun UserLocalData.toDomain() = User(
    id, lastName, shortName, firstName, profilePictureUrl, ratingAverage, ratingCount, isSuperStooter
)

fun User.toLocalData() = UserLocalData(
    id, lastName, shortName, firstName, profilePictureUrl, ratingAverage, ratingCount, isSuperStooter
)
