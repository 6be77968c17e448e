/*
 * Converts ApplyRemoteData into the domain Apply, turning the raw type and action strings into
 * enums and mapping the nested dialog when one is present.
 */
@file:JvmName("ApplyRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.Apply

private const val TYPE_LEAD = "lead"
private const val TYPE_STANDARD = "standard"
private const val ACTION_SUPPORT_CLIENT_CHAT = "support_client_chat"
private const val ACTION_URL = "url"

/**
 * An unrecognised or null type defaults to STANDARD, so only the exact string "lead" yields LEAD.
 */
private fun getType(type: String?): Apply.Type {
    return when (type) {
        TYPE_LEAD -> Apply.Type.LEAD
        TYPE_STANDARD -> Apply.Type.STANDARD
        else -> Apply.Type.STANDARD
    }
}

/**
 * Unlike type, an unknown or null action maps to NONE rather than to one of the real actions.
 */
private fun getAction(action: String?): Apply.Action {
    return when (action) {
        ACTION_SUPPORT_CLIENT_CHAT -> Apply.Action.SUPPORT_CLIENT_CHAT
        ACTION_URL -> Apply.Action.URL
        else -> Apply.Action.NONE
    }
}

fun ApplyRemoteData.toDomain(): Apply {
    return Apply(
        isAuthorized = authorized,
        type = getType(type),
        action = getAction(action),
        reason = reason,
        dialog = dialog?.toDomain()
    )
}
