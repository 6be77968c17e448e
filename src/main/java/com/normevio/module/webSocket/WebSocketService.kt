/*
 * Keeps one authenticated web socket alive while the service runs. Each connection first fetches a
 * token, then passes it to a WebSocketManager whose callbacks set isClosed and schedule retries.
 * Retries wait WAIT_RETRY on a main-thread Handler and stop once the attempt count passes
 * MAX_RETRY; a successful open resets the count. An app-foreground bus event reopens the socket
 * only when it is marked closed, which also covers token errors that schedule no retry. onDestroy
 * sets isDestroyed before cancelling work, so late callbacks cannot reconnect.
 */
package com.normevio.module.webSocket

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.normevio.App
import com.normevio.datasources.sources.webSocket.WebSocketRemoteSource
import com.normevio.extension.executeSingle
import com.normevio.module.bus.ApplicationForegroundEvent
import com.normevio.module.bus.BusEvent
import com.normevio.module.bus.RxBus
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import javax.inject.Inject
import okhttp3.WebSocket
import timber.log.Timber

class WebSocketService : Service() {

    @Inject lateinit var webSocketRemoteSource: WebSocketRemoteSource
    private var disposableManager = DisposableManager()
    private var webSocket: WebSocket? = null
    /**
     * Set by token errors and by any end of the socket; only a successful open clears it.
     */
    private var isClosed = false
    private var retryAttempt = 0
    /**
     * Read inside retry callbacks that OkHttp delivers off the main thread, as well as in the
     * posted runnable.
     */
    @Volatile private var isDestroyed = false
    val handler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var bus: RxBus
    private var busManager: BusManager? = null

    private fun onBusEvent(event: BusEvent) {
        when (event) {
            is ApplicationForegroundEvent -> {
                if (isClosed) {
                    openConnection()
                }
            }
        }
    }

    /**
     * A fresh token is fetched per connection; a token error is logged and marks the socket
     * closed but schedules no retry.
     */
    private fun openConnection() {
        disposableManager.addDisposable(
            webSocketRemoteSource.webSocketApiService
                .generateWebSocketToken()
                .executeSingle(
                    onError = {
                        Timber.e(it)
                        isClosed = true
                    },
                    onSuccess = {
                        webSocket = WebSocketManager(
                            context = this,
                            bus = bus,
                            onRetry = {
                                isClosed = true
                                retryConnection()
                            },
                            onOpen = {
                                retryAttempt = 0
                                isClosed = false
                            }
                        ).initConnection(it.id)
                    }    
                )
        )
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        (applicationContext as? App)?.appComponent?.objectComponent()?.inject(this)

        busManager = BusManager(bus)
        busManager?.register { onBusEvent(it) }

        openConnection()
    }

    override fun onDestroy() {
        super.onDestroy()

        isDestroyed = true
        handler.removeCallbacksAndMessages(null)
        disposableManager.clear()
        busManager?.unregister()
        busManager = null
        webSocket?.close(NORMAL_CLOSURE_STATUS, "Application was killed")
        webSocket = null
    }

    private fun retryConnection() {
        // Counting from 0 after an open, retries are scheduled at counts 0 through 30, so up to 31
        // reconnects run before this returns early. After that, a foreground event can still call
        // openConnection, but retries resume only once a successful open resets the count.
        if (isDestroyed || retryAttempt > MAX_RETRY) return

        // Drops any in-flight token request and any retry still waiting (one socket can report
        // its end more than once: onClosing, then onClosed or onFailure) before scheduling a new one.
        disposableManager.clear()
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            if (isDestroyed) return@postDelayed
            Timber.d("openConnection : onRetry attempt: $retryAttempt")
            openConnection()
            // Incremented right after openConnection only subscribes to the token request; an open
            // that succeeds later sets it back to 0.
            retryAttempt++
        }, WAIT_RETRY)
    }

}
