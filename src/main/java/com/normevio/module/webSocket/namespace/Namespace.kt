/*
 * Top-level message groups that MessageHandler uses to choose a handler.
 */
package com.normevio.module.webSocket.namespace

import com.google.gson.annotations.SerializedName

enum class Namespace {
    @SerializedName("conversation")
    CONVERSATION,
    @SerializedName("proposition")
    PROPOSITION,
    EMPTY
}
