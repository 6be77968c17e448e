/*
 * Serializable remote cancel reason, a key paired with a reason string.
 */
package com.normevio.data.model.remote.demand

import java.io.Serializable

data class CancelReasonRemoteData(
    val key: String,
    val reason: String
) : Serializable
