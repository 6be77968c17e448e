/*
 * Carries one credit transaction parsed by Gson, with snake_case keys mapped to camelCase;
 * notifiedAt is nullable, so a missing timestamp stays null.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class CreditTransactionRemoteData(
    @SerializedName("proposition_id") val propositionId: String,
    @SerializedName("notified_at") val notifiedAt: Date?,
    val quantity: Float,
    val reason: String
) : Serializable
