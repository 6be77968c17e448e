/*
 * Serializable pair of a String key and a mutable Int value.
 */
package com.normevio.datasources.services.localservices.preferences

import java.io.Serializable

data class UserIntegerFlag(
    val key: String,
    var value: Int
) : Serializable
