/*
 * Id of the chosen lead supplier, read from JSON user_id, with its lead state.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelectedLeadSupplier(
    @SerializedName("user_id") val id: String,
    val state: LeadState
): Serializable {
}
