/*
 * Holds one nullable supported value as text, Serializable like the other models.
 */
package com.normevio.models

import java.io.Serializable

data class ThreeDSecure(
    val supported: String?
) : Serializable
