/*
 * Entry point through which the graph fills a WebSocketService's injected members.
 */
package com.normevio.di.component

import com.normevio.module.webSocket.WebSocketService

/**
 * Injects the app objects that are neither screens nor built by the graph.
 */
interface ObjectComponent {
    fun inject(webSocketService: WebSocketService)
}
