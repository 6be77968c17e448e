/*
 * Passes a numeric emission to the callback as an Int and hands ApiException errors to onError.
 * Completion does nothing.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class IncrementSupplierBenefitsCountObserver(
        private val callback: RepositoryExceptionCallback<Any?>) : NetworkDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // Any Number subtype is accepted, and toInt truncates it: a Long 3L gives 3, and a Double
        // 3.7 also gives 3.
        callback.onSuccess((t as Number).toInt())
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {}
}
