/*
 * Reports a Retrofit Response to a RepositoryExceptionCallback: HTTP 2xx signals success and other
 * statuses signal an ApiException.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import retrofit2.Response

class ChangePasswordObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<Response<Unit?>>() {
    override fun onComplete() {
    }

    override fun onNext(t: Response<Unit?>) {
        if (t.isSuccessful) {
            // Unlike ApproveCodeOfConductObserver and CheckCallObserver, success carries true
            // rather than null. A failed status also goes straight to the callback instead of
            // through onError.
            callback.onSuccess(true)
        } else {
            callback.onError(ApiException.getApiException(t))
        }
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }
}
