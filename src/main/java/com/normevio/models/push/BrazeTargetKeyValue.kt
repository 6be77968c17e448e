/*
 * Immutable data class wrapping a single push Target value.
 */
package com.normevio.models.push

data class BrazeTargetKeyValue(
    val target: Target
)
