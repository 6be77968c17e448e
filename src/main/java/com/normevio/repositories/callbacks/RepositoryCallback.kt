/*
 * Lets a repository report either a typed result or an Error.
 */
package com.normevio.repositories.callbacks

import com.normevio.views.base2.Error

interface RepositoryCallback<T> {
    fun onSuccess(values: T)
    fun onFailure(error: Error)
}
