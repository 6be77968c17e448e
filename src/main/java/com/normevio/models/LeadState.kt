/*
 * Gson maps the lowercase JSON strings accepted, pending and refused onto these constants.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

enum class LeadState {
    @SerializedName("accepted") ACCEPTED,
    @SerializedName("pending") PENDING,
    @SerializedName("refused") REFUSED
}
