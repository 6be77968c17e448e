/*
 * Saves the incoming context header through the repository's local account source and returns that
 * save call's result as Any.
 */
package com.normevio.repositories

import com.normevio.domain.model.user.Profile
import io.reactivex.functions.Function

class OnCurrentProfileContextHeaderFunction(
    private val repository: UserRepositoryImpl,
    servicesWithIds: ArrayList<*>,
    profile: Profile) : Function<String, Any> {
    override fun apply(contextHeader: String): Any {
        return repository.accountLocalSource.saveContextHeader(contextHeader)
    }
}
