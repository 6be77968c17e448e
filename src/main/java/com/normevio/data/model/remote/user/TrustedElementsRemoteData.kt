/*
 * Boolean flags decoded from JSON, one per element such as phone or siret; the keys gplus,
 * bank_account and credit_card map to renamed properties.
 */
package com.normevio.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrustedElementsRemoteData(
    val facebook: Boolean,
    val twitter: Boolean,
    @SerializedName("gplus") val google: Boolean,
    val email: Boolean,
    val phone: Boolean,
    @SerializedName("bank_account") val bankAccount: Boolean,
    @SerializedName("credit_card") val creditCard: Boolean,
    val siret: Boolean
) : Serializable
