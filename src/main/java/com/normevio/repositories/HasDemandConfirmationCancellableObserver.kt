/*
 * Reports whether a demand confirmation can be cancelled, as a Boolean sent through onSuccess.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import io.reactivex.observers.DisposableObserver

class HasDemandConfirmationCancellableObserver(
        private val callback: RepositoryExceptionCallback<Any?>) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
        callback.onSuccess(t as Boolean)
    }

    override fun onError(e: Throwable) {
        // Every failure is reported as a successful false, so this observer never calls the
        // callback's error path.
        callback.onSuccess(false)
    }

    override fun onComplete() {}
}
