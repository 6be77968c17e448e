/*
 * Subscribes to a notification-status request only to run it. Every emission, error and completion
 * is ignored, so nothing is reported back.
 */
package com.normevio.repositories

import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class SendNotificationStatusObserver : NetworkDisposableObserver<Any>() {

    override fun onNext(t: Any) {}

    override fun onComplete() {}

    override fun onError(e: ApiException) {}
}
