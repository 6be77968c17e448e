/*
 * Reports a Retrofit Response to a RepositoryExceptionCallback. HTTP 2xx gives onSuccess(null),
 * and any other status becomes an ApiException.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import retrofit2.Response

/**
 * Handles the response and error of the call check request.
 */

class CheckCallObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<Response<Unit?>>() {

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {

    }

    /**
     * Non-2xx statuses arrive as ordinary emissions. They are converted here so they reach the
     * callback through the same onError path as stream failures.
     */
    override fun onNext(t: Response<Unit?>) {
        if (t.isSuccessful) {
            callback.onSuccess(null)
        } else {
            onError(ApiException.getApiException(t))
        }
    }
}
