/*
 * Lists the subscription kinds, each read from the lowercase JSON string in its annotation.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

enum class SubscriptionType {
    @SerializedName("regular")
    REGULAR,

    @SerializedName("lead")
    LEAD,

    @SerializedName("none")
    NONE
}
