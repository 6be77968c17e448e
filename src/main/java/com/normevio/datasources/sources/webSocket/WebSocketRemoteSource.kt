/*
 * Holds the WebSocket API service so callers can reach it through this source.
 */
package com.normevio.datasources.sources.webSocket

import com.normevio.datasources.services.apiservices.WebSocketApiService

class WebSocketRemoteSource(val webSocketApiService: WebSocketApiService)
