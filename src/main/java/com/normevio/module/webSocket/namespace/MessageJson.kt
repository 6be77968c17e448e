/*
 * Header fields read first to pick which handler gets the message.
 */
package com.normevio.module.webSocket.namespace

open class MessageJson (val namespace: Namespace, val event: Event)
