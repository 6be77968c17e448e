/*
 * Parses each incoming socket text once to read its namespace and event, then passes the raw text
 * to the conversation or proposition handler. That handler parses the text again into its own
 * payload type. Both handlers share the bus given at construction.
 */
package com.normevio.module.webSocket.namespace

import com.google.gson.Gson
import com.normevio.module.bus.RxBus
import com.normevio.module.webSocket.namespace.conversation.ConversationHandler
import com.normevio.module.webSocket.namespace.proposition.PropositionHandler
import timber.log.Timber

class MessageHandler(bus: RxBus) {
    private val conversationHandler = ConversationHandler(bus)
    private val propositionHandler = PropositionHandler(bus)

    fun onMessage(baseJsonText: String) {
        val baseJson = Gson().fromJson(baseJsonText, MessageJson::class.java)
        // Gson leaves unknown or missing fields null even when they are declared non-null.
        if (baseJson.namespace == null || baseJson.event == null) {
            Timber.d("MessageHandler : unknown or missing namespace or event")
            return
        }
        // Namespace.EMPTY has no wire name, so it matches only a literal "EMPTY" value; such
        // messages are logged and dropped.
        when (baseJson.namespace) {
            Namespace.CONVERSATION -> {
                conversationHandler.onEvent(baseJson.event, baseJsonText)
            }
            Namespace.PROPOSITION -> {
                propositionHandler.onEvent(baseJson.event, baseJsonText)
            }
            Namespace.EMPTY -> {
                Timber.d("MessageHandler : Namespace.EMPTY")
            }
        }
    }
}
