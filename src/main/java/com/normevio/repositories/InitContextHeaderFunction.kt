/*
 * Saves the given context header through the repository's local account source and returns that
 * call's result.
 */
package com.normevio.repositories

import io.reactivex.functions.Function

class InitContextHeaderFunction(private val repository: UserRepositoryImpl) : Function<String, Any> {
    override fun apply(contextHeader: String): Any = repository.accountLocalSource.saveContextHeader(contextHeader)
}
