/*
 * Pairs a token with nested legal entity details, which Gson writes under legal_entity; every
 * nested type is Serializable too.
 */
package com.normevio.data.model.remote.payment.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankParamsData(
    val token: String,
    @SerializedName("legal_entity") val legalEntity: LegalEntityParamsData
) : Serializable
