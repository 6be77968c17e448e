/*
 * Identifies the profile's user to the Intercom client in three steps. It sets the user hash,
 * registers the user id, and then updates the user's full name and email.
 */
package com.normevio.repositories

import com.normevio.domain.model.user.Profile
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import java.util.concurrent.Callable

class OnCurrentProfileIntercomCallable(private val userHash: String,
    servicesWithIds: ArrayList<*>,
    private val profile: Profile) : Callable<Unit> {
    override fun call() {
        with(Intercom.client()) {
            // The hash is set before registerIdentifiedUser so the registration is made with it
            // already in place.
            setUserHash(userHash)
            registerIdentifiedUser(Registration.create().withUserId(profile.user.id))
            // A null email from privateData is passed straight to the builder.
            updateUser(UserAttributes.Builder()
                .withName(profile.user.getFullName())
                .withEmail(profile.privateData?.email)
                .build())
        }
    }
}
