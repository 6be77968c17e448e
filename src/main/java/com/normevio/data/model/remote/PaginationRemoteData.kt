/*
 * Legacy pagination metadata that Gson reads from JSON.
 */
package com.normevio.data.model.remote

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaginationRemoteData(
    @SerializedName("previous_page")
    val previousPage: Int?,
    @SerializedName("next_page")
    val nextPage: Int?,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("per_page")
    val perPage: Int,
    val total: Int
) : Serializable
