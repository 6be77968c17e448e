/*
 * Casts each emission to a list and hands it to the callback's onSuccess. ApiException errors pass
 * straight to onError, and completion does nothing.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class GetTimelineObserver(
        private val callback: RepositoryExceptionCallback<Any?>) : NetworkDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // An emission that is not a List throws ClassCastException here.
        callback.onSuccess(t as List<*>)
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {}
}
