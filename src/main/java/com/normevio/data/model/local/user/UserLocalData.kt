/*
 * Serializable local user profile where only lastName, shortName and profilePictureUrl may be
 * null.
 */
package com.normevio.data.model.local.user

import java.io.Serializable

data class UserLocalData(
    val id: String,
    val lastName: String?,
    val shortName: String?,
    val firstName: String,
    val profilePictureUrl: String?,
    val ratingAverage: Float,
    val ratingCount: Int,
    val isSuperStooter: Boolean
) : Serializable
