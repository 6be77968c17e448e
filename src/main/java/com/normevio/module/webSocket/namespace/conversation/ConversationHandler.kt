/*
 * Turns conversation messages into bus events: a received message posts a room refresh carrying
 * the room id from the payload.
 */
package com.normevio.module.webSocket.namespace.conversation

import com.google.gson.Gson
import com.normevio.module.bus.RefreshRoomEvent
import com.normevio.module.bus.RxBus
import com.normevio.module.webSocket.namespace.Event
import timber.log.Timber

class ConversationHandler(private val bus: RxBus) {

    fun onEvent(event: Event, baseJsonText: String?) {
        // Null or empty text is dropped before Gson parsing, so no event is posted.
        if (baseJsonText == null || baseJsonText.isEmpty()) {
            return
        }
        val json = Gson().fromJson(baseJsonText, ConversationJson::class.java)
        when (event) {
            Event.MESSAGE_RECEIVED -> {
                bus.post(RefreshRoomEvent(json.payload.roomId))
            }
            Event.EMPTY -> {
                 Timber.d("ConversationHandler : Event.EMPTY")
            }
            else -> {
                 Timber.d("ConversationHandler : Undefined !")
            }
        }
    }
}
