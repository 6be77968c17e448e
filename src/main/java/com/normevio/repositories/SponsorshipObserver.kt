/*
 * Sends each Sponsorship emitted on an ErrorDisposableObserver stream to
 * RepositoryCallback.onSuccess. The Error the base class hands to onErrorResult goes to onFailure.
 */
package com.normevio.repositories

import com.normevio.models.Sponsorship
import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.views.base2.Error

class SponsorshipObserver(private val callback: RepositoryCallback<Any?>) : ErrorDisposableObserver<Sponsorship>() {

    override fun onErrorResult(error: Error) {
        callback.onFailure(error)
    }

    override fun onNext(result: com.normevio.models.Sponsorship) {
        callback.onSuccess(result)
    }
}
