/*
 * Gson-readable payload for one payment requirement: a raw status string, an optional message, and
 * an optional error code read from error_code.
 */
package com.normevio.data.model.remote.supplier.paymentRequirement

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentRequirementItemRemoteData(
    val status: String,
    val message: String?,
    @SerializedName("error_code")
    val errorCode: String?
) : Serializable
