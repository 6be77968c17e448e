/*
 * Opens an authenticated OkHttp web socket and reports its lifecycle to the owning service through
 * two callbacks: onOpen after a successful handshake, and onRetry on failure, closing or close.
 * Every incoming text frame goes to a MessageHandler built on the shared bus.
 */
package com.normevio.module.webSocket

import android.content.Context
import com.normevio.R
import com.normevio.module.bus.RxBus
import com.normevio.module.webSocket.namespace.MessageHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

class WebSocketManager(
    private val context: Context,
    bus: RxBus,
    val onRetry: () -> Unit,
    val onOpen: () -> Unit
) : WebSocketListener() {

    private val messageHandler = MessageHandler(bus)

    /**
     * The token is sent in the query string as Authorization. Each call builds a new OkHttpClient
     * and returns the socket at once; it connects asynchronously and reports back to this
     * listener.
     */
    fun initConnection(token: String): WebSocket {
        val baseUrl = context.getString(R.string.normevio_webSocket_url)
        val tokenUrl = "wss://$baseUrl?Authorization=$token"

        val reqBuilder = Request.Builder()
        reqBuilder.url(tokenUrl)
        val request = reqBuilder.build()

        return OkHttpClient().newWebSocket(request, this)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Timber.d("WebSocketListener : onOpen")
        onOpen.invoke()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Timber.e(t)
        onRetry.invoke()
    }

    /**
     * Only text frames are handled here; binary frames fall through to the base listener.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        messageHandler.onMessage(text)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        Timber.d("WebSocketListener : onClosing")
        // A server close calls onRetry here, and onClosed or onFailure can call it again for the
        // same socket; the service keeps one retry.
        onRetry.invoke()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Timber.d("WebSocketListener : onClosed")
        onRetry.invoke()
    }
}
