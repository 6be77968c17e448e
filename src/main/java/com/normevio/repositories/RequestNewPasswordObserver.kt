/*
 * Passes the Retrofit response of a password request to onSuccess unchanged, so a reply with a
 * non-2xx status still arrives there. Stream errors go to onFailure.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base2.Error
import retrofit2.Response

class RequestNewPasswordObserver(
        private val callback: RepositoryCallback<Any?>) : ErrorDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        callback.onSuccess(t as Response<*>)
    }

    override fun onErrorResult(error: Error) {
        callback.onFailure(error)
    }
}
