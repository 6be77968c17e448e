/*
 * Credits transaction payload; reason is nullable and may be absent from the JSON.
 */
package com.normevio.module.webSocket.namespace.proposition

import com.google.gson.annotations.SerializedName

data class PropositionPayloadJson(
    @SerializedName("proposition_id")
    val propositionId: String,
    val quantity: Float,
    val reason: String?
)
