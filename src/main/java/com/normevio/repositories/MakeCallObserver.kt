package com.normevio.repositories

import com.normevio.models.PhoneNumber
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class MakeCallObserver(
        private val callback: RepositoryExceptionCallback) : NetworkDisposableObserver() {

    override fun onNext(t: Any) {
        // Only the number string leaves this observer; an emission that is not a PhoneNumber
        // throws ClassCastException.
        callback.onSuccess((t as PhoneNumber).phoneNumber)
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {}
}
