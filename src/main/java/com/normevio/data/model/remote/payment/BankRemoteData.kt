/*
 * Holds one bank account as parsed by Gson, pairing its IBAN details with the legal entity read
 * from the JSON key "legal_entity".
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankRemoteData(
    val iban: IbanRemoteData,
    @SerializedName("legal_entity") val legalEntity: LegalEntityRemoteData
) : Serializable
