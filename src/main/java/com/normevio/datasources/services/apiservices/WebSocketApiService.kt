/*
 * Requests a token for the real-time notification socket with a POST that has no body, and emits
 * the token once.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.webSocket.WebSocketTokenRemoteData

import io.reactivex.Single

import retrofit2.http.Headers
import retrofit2.http.POST

interface WebSocketApiService {

    @POST("/notification-realtime/generate-token")
    @Headers("Accept-Version: 3.0.0")
    fun generateWebSocketToken(): Single<WebSocketTokenRemoteData>
}
