/*
 * Maps a Profile to a Single that emits its trusted phone flag at once, with no further lookup.
 */
package com.normevio.repositories

import com.normevio.domain.model.user.Profile
import io.reactivex.Single
import io.reactivex.functions.Function

object HasPhoneNumberVerifiedFunction : Function<Profile, Single<Boolean>> {
    override fun apply(p: Profile): Single<Boolean> {
        return Single.just(p.trustedElements.phone)
    }
}
