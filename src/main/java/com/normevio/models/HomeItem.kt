/*
 * Gson-parsed item whose JSON keys friendly_id and icon are read into friendlyId and iconUrl.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

class HomeItem(
        val title: String,
        val subtitle: String,
        @SerializedName("friendly_id")
        val friendlyId: String,
        @SerializedName("icon")
        val iconUrl: String
)
