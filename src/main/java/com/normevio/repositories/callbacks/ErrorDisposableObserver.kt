/*
 * Funnels failed HTTP responses and stream errors into one Error, which goes to the subclass's
 * onErrorResult.
 */
package com.normevio.repositories.callbacks

import com.normevio.views.base2.Error
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

abstract class ErrorDisposableObserver<T> : DisposableObserver<T>() {
    /**
     * Not an Rx callback: other code calls it with a response, and it passes on the status code
     * and raw error body.
     */
    fun onErrorResponse(response: Response<*>) {
        onErrorResult(error = Error(response.code(), response.errorBody()))
    }

    override fun onError(e: Throwable) {
        onErrorResult(error = Error(e))
    }

    override fun onComplete() {
    }

    abstract fun onErrorResult(error: Error)
}
