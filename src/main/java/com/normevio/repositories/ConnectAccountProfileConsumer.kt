/*
 * Passes each Profile to UserRepositoryImpl.onCurrentProfile with true, subscribing at once so it
 * runs as a side effect.
 */
package com.normevio.repositories

import com.normevio.domain.model.user.Profile
import io.reactivex.functions.Consumer

class ConnectAccountProfileConsumer(private val outer: ConnectAccountSource) :
    Consumer<Profile> {
    override fun accept(it: Profile) {
        UserRepositoryImpl.onCurrentProfile(outer.repository, it, true).subscribe()
    }
}
