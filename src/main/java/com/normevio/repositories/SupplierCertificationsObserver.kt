/*
 * Forwards a list of Certification from a network stream to a RepositoryExceptionCallback.
 * ApiException failures go to onError.
 */
package com.normevio.repositories

import com.normevio.models.Certification
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import java.util.ArrayList

class SupplierCertificationsObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<List<Certification>>() {
    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {
    }

    override fun onNext(t: List<Certification>) {
        // The list is copied into a new java.util.ArrayList before it reaches the callback, so the
        // receiver gets a separate ArrayList instance.
        callback.onSuccess(ArrayList(t))
    }
}
