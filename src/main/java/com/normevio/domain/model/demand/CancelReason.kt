/*
 * Serializable pair of a key and its reason text, both non-null.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

data class CancelReason(
    val key: String,
    val reason: String
) : Serializable
