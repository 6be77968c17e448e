/*
 * Maps remote bio data to its bio text, giving an empty string when the bio is null.
 */
package com.normevio.repositories

import com.normevio.data.model.remote.user.UserBioRemoteData
import io.reactivex.functions.Function

object BioMapper :
    Function<UserBioRemoteData, String> {
    override fun apply(it: UserBioRemoteData): String = it.bio.orEmpty()
}
