/*
 * Serializable pair of a userId and a mutable enabled Boolean.
 */
package com.normevio.datasources.services.localservices.preferences

import java.io.Serializable

data class UserBooleanFlag(
    val userId: String,
    var enabled: Boolean
) : Serializable
