/*
 * Lists the event kinds a socket message can carry, keyed by Gson wire names.
 */
package com.normevio.module.webSocket.namespace

import com.google.gson.annotations.SerializedName

enum class Event {
    @SerializedName("message_received")
    MESSAGE_RECEIVED,
    @SerializedName("credits_transaction_created")
    CREDITS_TRANSACTION_CREATED,
    EMPTY
}
