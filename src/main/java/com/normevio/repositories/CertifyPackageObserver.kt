/*
 * Turns a Retrofit Response into a callback result. HTTP 2xx gives onSuccess(null), and any other
 * status becomes an ApiException routed through this class's onError.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import retrofit2.Response

/**
 * Handles the response and error of the package certification request.
 */

class CertifyPackageObserver(private val callback: RepositoryExceptionCallback<Any?>) :
    NetworkDisposableObserver<Response<Unit?>>() {

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    /**
     * Left empty because success or failure is already reported from onNext or onError.
     */
    override fun onComplete() {

    }

    override fun onNext(t: Response<Unit?>) {
        if (t.isSuccessful) {
            callback.onSuccess(null)
        } else {
            onError(ApiException.getApiException(t))
        }
    }
}
