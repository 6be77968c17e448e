/*
 * Gson-mapped wrapper holding one file identifier read from the JSON key file_id.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentRequirementFileIdRemoteData(
        @SerializedName("file_id")
        val id: String
) : Serializable
