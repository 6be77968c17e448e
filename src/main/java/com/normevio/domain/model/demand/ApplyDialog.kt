/*
 * Serializable dialog text in which Gson maps the JSON key "button" to buttonText; url may be
 * null.
 */
package com.normevio.domain.model.demand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApplyDialog(
    val title: String,
    val description: String,
    @SerializedName("button") val buttonText: String,
    val url: String?
) : Serializable
