/*
 * Serializable record of one rating from fromUser to toUser on a demand; only id can be
 * reassigned.
 */
package com.normevio.domain.model.user

import java.io.Serializable
import java.util.Date

data class Rating(
        var id: String?,
        val rating: Int,
        val feedBack: String?,
        val toUser: User,
        val fromUser: User,
        val demandTitle: String,
        val demandUserId: String,
        val createdAt: Date
) : Serializable
