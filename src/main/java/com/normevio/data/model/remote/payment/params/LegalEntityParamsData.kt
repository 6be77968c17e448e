/*
 * Joins a person's name and birth date with a nested address into one JSON object, with birthday
 * sent under date_of_birth.
 */
package com.normevio.data.model.remote.payment.params

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The birthday string is not checked here.
 */
data class LegalEntityParamsData(
    val address: LegalEntityAddressParamsData,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("date_of_birth") val birthday: String
) : Serializable
