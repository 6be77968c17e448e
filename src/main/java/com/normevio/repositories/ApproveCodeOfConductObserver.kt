/*
 * Reports a Retrofit Response to a RepositoryExceptionCallback. An HTTP 2xx response gives
 * onSuccess(null), and any other status becomes an ApiException passed through onError.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import retrofit2.Response

class ApproveCodeOfConductObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<Response<Unit?>>() {
    /**
     * Nothing is needed here, because the outcome is already reported from onNext or onError.
     */
    override fun onComplete() {
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onNext(t: Response<Unit?>) {
        if (t.isSuccessful) {
            callback.onSuccess(null)
        } else {
            onError(ApiException.getApiException(t))
        }
    }
}
