/*
 * Carries one method identifier, which Gson writes to JSON under the key method_id.
 */
package com.normevio.data.model.remote.payment.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreditCardParamsData(
    @SerializedName("method_id") val methodId: String
) : Serializable
