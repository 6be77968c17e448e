/*
 * Reports a Retrofit Response to a RepositoryExceptionCallback, treating HTTP 2xx as success with
 * a null payload.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import retrofit2.Response

/**
 * Handles the response and error of the legal responsibilities approval request.
 */

class ApproveLegalResponsibilitiesObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<Response<Unit?>>() {

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {
    }

    /**
     * A non-2xx reply arrives here as a normal emission, not as a stream error. It is converted
     * into an ApiException and sent through this class's own onError, so the callback hears about
     * it the same way as a network failure.
     */
    override fun onNext(t: Response<Unit?>) {
        if (t.isSuccessful) {
            callback.onSuccess(null)
        } else {
            val error = ApiException.getApiException(t)
            onError(error)
        }
    }
}
