/*
 * Forwards a list of Demand from a network stream to a RepositoryExceptionCallback. Each emitted
 * list goes to onSuccess unchanged, and each ApiException goes to onError.
 */
package com.normevio.repositories

import com.normevio.models.Demand
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class ArchiveObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<List<Demand>>() {
    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    /**
     * A stream that completes without emitting never calls the callback.
     */
    override fun onComplete() {
    }

    override fun onNext(t: List<Demand>) {
        callback.onSuccess(t)
    }

}
