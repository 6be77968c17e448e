/*
 * Holds the certification wording texts that Gson fills from snake_case JSON keys, and converts
 * them field by field into the domain CertificationWording; only secondaryMessage may be null.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import com.normevio.domain.model.supplier.certification.CertificationWording
import java.io.Serializable

data class CertificationWordingRemoteData(
    @SerializedName("navbar_title") val navBarTitle: String,
    val title: String,
    @SerializedName("message_main") val mainMessage: String,
    @SerializedName("message_secondary") val secondaryMessage: String?,
    @SerializedName("checkbox") val checkBoxTxt: String,
    @SerializedName("button") val buttonTxt: String
): Serializable

/**
 * Arguments are passed by position, so their order must match the CertificationWording constructor
 * exactly.
 */
fun CertificationWordingRemoteData.toDomain() = CertificationWording(
    navBarTitle, title, mainMessage, secondaryMessage, checkBoxTxt, buttonTxt
)
