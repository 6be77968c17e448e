package com.normevio.repositories

import com.normevio.data.model.remote.identityCheck.UbbleIdentityCheckRemoteData
import com.normevio.data.model.remote.identityCheck.toDomain
import io.reactivex.functions.Function

object InitUbbleIdentityCheckFunction : Function<UbbleIdentityCheckRemoteData, Any> {
    override fun apply(remoteData: UbbleIdentityCheckRemoteData): Any = remoteData.toDomain()
}
