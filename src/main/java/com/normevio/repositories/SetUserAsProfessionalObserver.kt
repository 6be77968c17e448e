/*
 * Turns the Retrofit response of the set-as-professional call into a callback result. A successful
 * reply becomes onSuccess(true), and any other reply becomes an Error.
 */
package com.normevio.repositories

import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base2.Error
import retrofit2.Response

class SetUserAsProfessionalObserver(
        private val callback: RepositoryCallback<Any?>) : ErrorDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // For example, a 403 reply becomes Error(403, errorBody) passed to onFailure, the same
        // path that stream errors take.
        val response = t as Response<*>
        if (response.isSuccessful) (callback.onSuccess(true))
        else (callback.onFailure(Error(response.code(), response.errorBody())))    }

    override fun onErrorResult(error: Error) {
        callback.onFailure(error)
    }
}
