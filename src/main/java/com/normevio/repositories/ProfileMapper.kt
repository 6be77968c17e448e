package com.normevio.repositories

import com.normevio.data.model.remote.user.ProfileRemoteData
import com.normevio.data.model.remote.user.toDomain
import com.normevio.domain.model.user.Profile
import io.reactivex.functions.Function

/**
 * Stateless, so one shared instance maps every profile.
 */
object ProfileMapper : Function<ProfileRemoteData, Profile> {
    override fun apply(it: ProfileRemoteData): Profile = it.toDomain()
}
