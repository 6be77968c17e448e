/*
 * Holds a stored rating one user gave another on a demand; being Serializable, its nested
 * UserLocalData values must serialize too.
 */
package com.normevio.data.model.local.user

import java.io.Serializable
import java.util.Date

data class RatingLocalData(
    var id: String?,
    val rating: Int,
    val feedBack: String?,
    val toUser: UserLocalData,
    val fromUser: UserLocalData,
    val demandTitle: String,
    val demandUserId: String,
    val createdAt: Date
) : Serializable
