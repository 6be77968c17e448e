/*
 * Conversation payload; the wire key room_id gives the room to refresh.
 */
package com.normevio.module.webSocket.namespace.conversation

import com.google.gson.annotations.SerializedName

data class ConversationPayloadJson(
    @SerializedName("room_id")
    val roomId: Long
)
