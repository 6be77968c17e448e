/*
 * Reports a user update as done. Any emission, whatever its content, becomes onSuccess(true), and
 * ApiException errors go to onError. Completion on its own reports nothing.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class UpdateUserObserver(
        private val callback: RepositoryExceptionCallback<Any?>) : NetworkDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        callback.onSuccess(true)
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {}
}
