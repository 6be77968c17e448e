/*
 * Forwards a list of Rating from a network stream to a RepositoryExceptionCallback. Each list goes
 * to onSuccess and each ApiException goes to onError.
 */
package com.normevio.repositories

import com.normevio.models.Rating
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class EvaluationsObserver(private val callback: RepositoryExceptionCallback<Any?>) : NetworkDisposableObserver<List<Rating>>() {
    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    /**
     * A stream that completes without emitting never calls the callback.
     */
    override fun onComplete() {
    }

    override fun onNext(t: List<Rating>) {
        callback.onSuccess(t)
    }
}
