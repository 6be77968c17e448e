/*
 * Passes each Company from an ErrorDisposableObserver stream to RepositoryCallback.onSuccess. Each
 * Error the base class hands to onErrorResult goes to onFailure.
 */
package com.normevio.repositories

import com.normevio.models.Company
import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base2.Error

class CompanyObserver(private val callback: RepositoryCallback<Any?>) : ErrorDisposableObserver<Company>() {

    override fun onErrorResult(error: Error) {
        callback.onFailure(error)
    }

    override fun onNext(result: com.normevio.models.Company) {
        callback.onSuccess(result)
    }
}
