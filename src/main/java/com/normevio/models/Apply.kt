/*
 * Serializable, Gson-mapped result of an apply request: an optional dialog, an authorization flag,
 * an optional reason, and an action and apply type read from their SerializedName strings,
 * defaulting to URL and STANDARD.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.domain.model.demand.ApplyDialog
import java.io.Serializable

class Apply : Serializable {

    enum class Action {
        @SerializedName("support_client_chat") SUPPORT_CLIENT_CHAT,
        @SerializedName("url") URL
    }

    enum class ApplyType {
        @SerializedName("standard") STANDARD,
        @SerializedName("lead") LEAD
    }

    @SerializedName("dialog")
    val dialog: ApplyDialog? = null

    @SerializedName("authorized")
    val isAuthorized: Boolean = false

    val reason: String? = null

    val action: Action = Action.URL

    val type: ApplyType = ApplyType.STANDARD

}
