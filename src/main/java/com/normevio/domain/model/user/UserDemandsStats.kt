/*
 * Serializable holder of two demand counts, booked and cancelled.
 */
package com.normevio.domain.model.user

import java.io.Serializable

data class UserDemandsStats(val booked: Int, val cancelled: Int) : Serializable
