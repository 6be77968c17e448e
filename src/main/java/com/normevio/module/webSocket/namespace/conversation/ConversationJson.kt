/*
 * Conversation message shape; only its payload is read, since MessageHandler has already used
 * namespace and event to route it.
 */
package com.normevio.module.webSocket.namespace.conversation

import com.normevio.module.webSocket.namespace.Event
import com.normevio.module.webSocket.namespace.MessageJson
import com.normevio.module.webSocket.namespace.Namespace

data class ConversationJson(
        val payload: ConversationPayloadJson
) : MessageJson(Namespace.EMPTY, Event.EMPTY)
