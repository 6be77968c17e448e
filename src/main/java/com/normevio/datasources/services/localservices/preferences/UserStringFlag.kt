/*
 * Serializable pair of a String key and an immutable String value.
 */
package com.normevio.datasources.services.localservices.preferences

import java.io.Serializable

data class UserStringFlag(
    val key: String,
    val value: String
) : Serializable
