/*
 * Turns a throwable into an Error and calls the view feedback method for its type; returns false
 * for the eight listed types and true for any other type.
 */
package com.normevio.views.base

import com.normevio.views.base2.Error

fun BaseView.handleError(e: Throwable): Boolean {
    val error = Error(e)
    when (error.type) {
        Error.Type.NETWORK -> onNetworkError()
        Error.Type.SERVER -> showServerErrorToast()
        Error.Type.UNKNOWN -> showUnknownErrorToast()
        Error.Type.API_DEPRECATED -> showApiDeprecatedError()
        Error.Type.USER_ANONYMOUS -> showAnonymousUserError()
        Error.Type.FORM -> onError(error.message.orEmpty())
        Error.Type.MESSAGE -> onError(error.message.orEmpty())
        Error.Type.UNKNOWN_SERVER_ERROR -> showUnknownErrorToast()
        else -> return true
    }
    // Reached only by the listed types, because any other type returns true early.
    return false
}
