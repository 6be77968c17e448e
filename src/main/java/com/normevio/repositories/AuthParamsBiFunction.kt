/*
 * Combines a device identifier and a Notification that may hold an Address into AuthParams. The
 * app version name is read from the application local source.
 */
package com.normevio.repositories

import com.normevio.domain.model.user.Address
import io.reactivex.Notification
import io.reactivex.functions.BiFunction

class AuthParamsBiFunction(private val outer: ConnectAccountSource) :
    BiFunction<String, Notification<Address>, UserRepositoryImpl.AuthParams> {
    override fun apply(udid: String, notifiedAddress: Notification<Address>): UserRepositoryImpl.AuthParams {
        // value is null for a completion or error notification, so the coordinates stay null
        // instead of failing the combination.
        val address = notifiedAddress.value
        return UserRepositoryImpl.AuthParams(
            outer.repository.applicationLocalSource.getVersionName(),
            udid,
            address?.latitude?.toString(),
            address?.longitude?.toString()
        )
    }
}
