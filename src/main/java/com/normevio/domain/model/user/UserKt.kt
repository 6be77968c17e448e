/*
 * Maps a domain User to com.normevio.models.User, passing getShortName() so the short name is
 * never null.
 */
@file:JvmName("UserKt")

package com.normevio.domain.model.user

fun User.toOldUser(): com.normevio.models.User =
    com.normevio.models.User(
        id,
        lastName,
        getShortName(),
        firstName,
        profilePictureUrl,
        ratingAverage,
        ratingCount,
        isSuperStooter
    )
