/*
 * When called, sets the profile's user id as the Crashlytics user identifier on the shared
 * FirebaseCrashlytics instance.
 */
package com.normevio.repositories

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normevio.domain.model.user.Profile
import java.util.concurrent.Callable

class OnCurrentProfileCrashlyticsCallable(servicesWithIds: ArrayList<*>,
    private val profile: Profile) : Callable<Unit> {
    override fun call() {
        FirebaseCrashlytics.getInstance().setUserId(profile.user.id)
    }
}
