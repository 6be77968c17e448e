/*
 * Plain Gson-mapped company record; creationDate and nafCode read the snake_case keys
 * creation_date and naf_code.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

class Company (
    val siret: String,
    val name: String,
    val siren: String,
    val address: String,
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("naf_code")
    val nafCode: String
)
