/*
 * Maps a decoded user to the domain User by position, with lastName and shortName placed before
 * firstName.
 */
@file:JvmName("UserRemoteDataKt")

package com.normevio.data.model.remote.user

import com.normevio.domain.model.user.User

fun UserRemoteData.toDomain(): User {
    return User(
        id,
        lastName,
        shortName,
        firstName,
        profilePictureUrl,
        ratingAverage,
        ratingCount,
        isSuperStooter
    )
}
