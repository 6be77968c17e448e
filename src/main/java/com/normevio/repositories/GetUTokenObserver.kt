/*
 * Unwraps a UToken emission and passes only its uToken value to onSuccess. Errors arrive already
 * built as an Error and go to onFailure.
 */
package com.normevio.repositories

import com.normevio.models.UToken
import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base2.Error

class GetUTokenObserver(
        private val callback: RepositoryCallback<Any?>) : ErrorDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // Throws ClassCastException if the stream emits anything other than a UToken.
        val uToken = (t as UToken)
        callback.onSuccess(uToken.uToken)
    }

    override fun onErrorResult(error: Error) {
        callback.onFailure(error)
    }
}
