/*
 * Slot with a mutable state, a remaining_slots count and a proposition, the last two optional.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Slot(var state: String,
           @SerializedName("remaining_slots") val remainingSlots: Int?,
           val proposition: Proposition?) : Serializable
