/*
 * Gson-mapped slot holding raw state text, an optional count read from "remaining_slots" and an
 * optional nested proposition.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.proposition.PropositionRemoteData
import java.io.Serializable

data class SlotRemoteData(
        val state: String,
        @SerializedName("remaining_slots")
        val remainingSlots: Int?,
        val proposition: PropositionRemoteData?
) : Serializable
