/*
 * Gson-mapped supplier entry: the JSON "user_id" key fills id, and state stays raw text.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelectedLeadSupplierRemoteData(
        @SerializedName("user_id")
        val id: String,
        val state: String
) : Serializable
