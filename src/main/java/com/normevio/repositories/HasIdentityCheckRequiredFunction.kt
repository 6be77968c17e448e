package com.normevio.repositories

import io.reactivex.functions.Function

class HasIdentityCheckRequiredFunction(private val repository: UserRepositoryImpl) : Function<String, Any> {
    /**
     * Maps the user id to whether the fetched apply info still requires an identity check.
     */
    override fun apply(email: String): Any = repository.fetchApplyInfo().map { it.paymentRequirements.hasIdentityCheckRequired() }
}
