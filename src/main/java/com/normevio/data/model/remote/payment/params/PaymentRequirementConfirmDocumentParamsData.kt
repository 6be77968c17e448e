/*
 * Holds the IDs for the front and back of a document, sent as front_id and back_id.
 */
package com.normevio.data.model.remote.payment.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With Gson's default settings a null backId is left out of the JSON.
 */
data class PaymentRequirementConfirmDocumentParamsData(
    @SerializedName("front_id") val frontId: String,
    @SerializedName("back_id") val backId: String?
) : Serializable
