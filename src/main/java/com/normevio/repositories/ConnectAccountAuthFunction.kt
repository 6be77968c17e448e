/*
 * Takes AuthParams, such as those AuthParamsBiFunction builds, and calls connectAccount on the
 * repository's account remote source, yielding a Single of Profile.
 */
package com.normevio.repositories

import com.normevio.domain.model.user.Profile
import io.reactivex.Single
import io.reactivex.functions.Function

class ConnectAccountAuthFunction(private val outer: ConnectAccountSource) :
    Function<UserRepositoryImpl.AuthParams, Single<Profile>> {
    /**
     * Latitude and longitude may be null when no address was available.
     */
    override fun apply(authParams: UserRepositoryImpl.AuthParams): Single<Profile> =
        outer.repository.accountRemoteSource.connectAccount(
            authParams.appVersion,
            authParams.udid,
            authParams.latitude,
            authParams.longitude
        )
}
