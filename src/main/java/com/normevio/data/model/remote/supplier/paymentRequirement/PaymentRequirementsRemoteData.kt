/*
 * Gson-readable payload that groups the identity check, identity document and additional document
 * requirements, each read from its own snake_case JSON key.
 */
package com.normevio.data.model.remote.supplier.paymentRequirement

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentRequirementsRemoteData(
    @SerializedName("identity_check")
    val identityCheck: PaymentRequirementItemRemoteData,
    @SerializedName("identity_document")
    val idDocument: PaymentRequirementItemRemoteData,
    @SerializedName("additional_document")
    val additionalDocument: PaymentRequirementItemRemoteData
) : Serializable
