/*
 * Serializable pair of a String key and a mutable Long timestamp.
 */
package com.normevio.datasources.services.localservices.preferences

import java.io.Serializable

data class UserTimeStampFlag(
    val key: String,
    var timestamp: Long
) : Serializable
