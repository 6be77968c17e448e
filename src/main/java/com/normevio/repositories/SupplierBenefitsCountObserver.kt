/*
 * Passes each emitted benefits count to the callback's onSuccess.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

class SupplierBenefitsCountObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    DisposableObserver<Int>() {
    override fun onComplete() {
    }

    override fun onNext(t: Int) {
        callback.onSuccess(t)
    }

    /**
     * Errors are only logged through Timber. The callback is never told, so a failure leaves it
     * without any result.
     */
    override fun onError(e: Throwable) {
        Timber.e(e)
    }

}
