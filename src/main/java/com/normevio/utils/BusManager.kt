/*
 * Keeps at most one subscription to an RxBus that passes each BusEvent to a callback. Call
 * register first, then unregister to dispose the subscription and remove it from the bus.
 */
package com.normevio.utils

import com.normevio.module.bus.BusEvent
import com.normevio.module.bus.RxBus
import io.reactivex.disposables.Disposable

class BusManager(private val bus: RxBus) {
    private var subscription: Disposable? = null

    fun register(action: (BusEvent) -> Unit) {
        // A second register while subscribed is ignored, so the first action stays the handler.
        if (subscription == null) {
            subscription = bus.toObservable { action(it) }
        }
    }

    fun post(event: BusEvent) {
        RxBus.post(event)
    }

    fun unregister() {
        // A null or already disposed subscription has nothing to release.
        if (subscription?.isDisposed != false) {
            return
        }
        subscription?.dispose()
        bus.removeDisposable(subscription)
        subscription = null
    }
}
