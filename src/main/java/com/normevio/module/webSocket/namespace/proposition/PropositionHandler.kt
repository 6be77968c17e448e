/*
 * Turns proposition messages into bus events: a created credits transaction posts the proposition
 * id, quantity and optional reason from the payload.
 */
package com.normevio.module.webSocket.namespace.proposition

import com.google.gson.Gson
import com.normevio.module.bus.CreditsTransactionCreatedEvent
import com.normevio.module.bus.RxBus
import com.normevio.module.webSocket.namespace.Event
import timber.log.Timber

class PropositionHandler(private val bus: RxBus) {

    fun onEvent(event: Event, baseJsonText: String?) {
        // Null or empty text is dropped before Gson parsing, so nothing is posted.
        if (baseJsonText == null || baseJsonText.isEmpty()) {
            return
        }
        val json = Gson().fromJson(baseJsonText, PropositionJson::class.java)
        when (event) {
            Event.CREDITS_TRANSACTION_CREATED -> {
                bus.post(CreditsTransactionCreatedEvent(json.payload.propositionId, json.payload.quantity, json.payload.reason))
            }
            Event.EMPTY -> {
                Timber.d("PropositionHandler : Event.EMPTY")
            }
            else -> {
                Timber.d("PropositionHandler : Undefined !")
            }
        }
    }
}
