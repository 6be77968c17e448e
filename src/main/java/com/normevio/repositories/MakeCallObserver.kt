package com.normevio.repositories

import com.normevio.data.model.remote.other.PhoneNumberRemoteData
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver

class MakeCallObserver(
        private val callback: RepositoryExceptionCallback<Any?>) : NetworkDisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // Only the number string leaves this observer; an emission that is not a PhoneNumberRemoteData
        // throws ClassCastException.
        callback.onSuccess((t as PhoneNumberRemoteData).phoneNumber)
    }

    override fun onError(e: ApiException) {
        callback.onError(e)
    }

    override fun onComplete() {}
}
