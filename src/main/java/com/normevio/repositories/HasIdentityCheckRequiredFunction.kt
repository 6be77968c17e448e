package com.normevio.repositories

import io.reactivex.functions.Function

class HasIdentityCheckRequiredFunction(private val repository: UserRepositoryImpl) : Function<String, Any> {
    /**
     * Maps an email to whatever sendEmailVerification returns on the local account source.
     */
    override fun apply(email: String): Any = repository.accountLocalSource.sendEmailVerification(email)
}
