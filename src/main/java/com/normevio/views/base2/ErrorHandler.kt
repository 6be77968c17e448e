/*
 * Routes an Error to a user-facing message through default interface methods. The public
 * handleError overloads fill in defaults and converge on the one taking a content view, which
 * resolves a Context before calling the private router. The router picks an on* hook from the
 * Type, whether a retry is given and the indefinite flag. Each hook is an overridable default that
 * delegates to UtilsMessageToUser, so an implementer can change how one category is shown without
 * touching the routing.
 */
package com.normevio.views.base2

import android.content.Context
import android.view.View
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsSupport

interface ErrorHandler {
    fun getContext(): Context?
    fun getContentView(): View?

    fun handleError(contentView: View?, error: Error, indefinite: Boolean, retry: (() -> Unit)?) {
        // An activity is passed as its own Context, and a fragment uses getContext() and shows
        // nothing when that returns null. Any other implementer shows nothing at all.
        when {
            // An activity is its own context
            this is BaseActivity -> handleError(this as Context, contentView, error, indefinite, retry)
            this is BaseFragment -> getContext()?.let { handleError(it, contentView, error, indefinite, retry) }
        }
    }

    /**
     * These overloads default retry to null, indefinite to false and the view to getContentView(),
     * then reach the Context-resolving overload.
     */
    fun handleError(error: Error) = handleError(error, null)
    fun handleError(error: Error, retry: (() -> Unit)?) = handleError(error, false, retry)
    fun handleError(error: Error, indefinite: Boolean, retry: (() -> Unit)?) = handleError(getContentView(), error, indefinite, retry)

    /**
     * Example: NETWORK with a retry and indefinite true calls onNetworkIndefiniteError; without a
     * retry, indefinite is ignored and onNetworkError shows no action. Types with no branch, such
     * as USER_BANNED, fall to the else and get onUnknownError without a retry.
     */
    private fun handleError(context: Context, contentView: View?, error: Error, indefinite: Boolean, retry: (() -> Unit)?) {
        when (error.type) {
            Error.Type.API_DEPRECATED -> onApiDeprecated(context, contentView)
            Error.Type.NETWORK -> {
                if (retry != null) {
                    if (indefinite) {
                        onNetworkIndefiniteError(context, contentView, retry)
                    } else {
                        onNetworkError(context, contentView, retry)
                    }
                } else {
                    onNetworkError(context, contentView)
                }
            }
            Error.Type.SERVER -> {
                if (retry != null) {
                    if (indefinite) {
                        onServerIndefiniteError(context, contentView, retry)
                    } else {
                        onServerError(context, contentView, retry)
                    }
                } else {
                    onServerError(context, contentView)
                }
            }
            // UNKNOWN offers at most a plain retry; unlike UNKNOWN_SERVER_ERROR it never takes the
            // indefinite path.
            Error.Type.UNKNOWN -> {
                if (retry != null) {
                    onUnknownError(context, contentView, retry)
                } else {
                    onUnknownError(context, contentView)
                }
            }
            Error.Type.USER_ANONYMOUS -> onAuthenticationError(context, contentView)
            Error.Type.UNKNOWN_SERVER_ERROR -> {
                if (retry != null) {
                    if (indefinite) {
                        onIndefiniteUnknownError(context, contentView, retry)
                    } else {
                        onUnknownError(context, contentView, retry)
                    }
                } else {
                    onUnknownError(context, contentView)
                }
            }
            // The server's message is shown as is and may be null; indefinite is not used for this
            // type.
            Error.Type.MESSAGE -> {
                if (retry != null) {
                    onError(context, contentView, error.message, retry)
                } else {
                    onError(context, contentView, error.message)
                }
            }
            // Only the message reaches the user here; the per-field errors in error.fields are not
            // passed on.
            Error.Type.FORM -> {
                if (retry != null) {
                    onError(context, contentView, error.message, retry)
                } else {
                    onError(context, contentView, error.message)
                }
            }
            else -> onUnknownError(context, contentView)
        }
    }


    fun onApiDeprecated(context: Context, contentView: View?) {
        // The action lambda opens the app store through UtilsSupport when UtilsMessageToUser
        // invokes it.
        UtilsMessageToUser.showApiDeprecatedError(context, contentView, {
            UtilsSupport.openAppStore(context)
        })
    }

    fun onAuthenticationError(context: Context, contentView: View?) {
        UtilsMessageToUser.showUnauthenticatedError(context, contentView)
    }

    /**
     * Takes a string resource id rather than text; the overload below shows the same resource with
     * a retry action.
     */
    fun onError(context: Context, contentView: View?, messageRes: Int) {
        UtilsMessageToUser.showMessage(context, contentView, messageRes)
    }


    fun onError(context: Context, contentView: View?, messageRes: Int, retry: () -> Unit) {
        UtilsMessageToUser.showRetryableError(context, contentView, messageRes, retry)
    }

    fun onError(context: Context, contentView: View?, message: String?) {
        UtilsMessageToUser.showErrorMessage(context, contentView, message)
    }

    fun onError(context: Context, contentView: View?, message: String?, retry: () -> Unit) {
        UtilsMessageToUser.showMessageWithRetry(context, contentView, message, retry)
    }

    fun onIndefiniteUnknownError(context: Context, contentView: View?, retry: () -> Unit) {
        UtilsMessageToUser.showUnknownErrorIndefinite(context, contentView, retry)
    }

    fun onNetworkError(context: Context, contentView: View?) {
        UtilsMessageToUser.showNetworkError(context, contentView)
    }

    fun onNetworkError(context: Context, contentView: View?, retry: () -> Unit) {
        UtilsMessageToUser.showNetworkErrorWithRetry(context, contentView, retry)
    }

    fun onNetworkIndefiniteError(context: Context, contentView: View?, retry: () -> Unit) {
        UtilsMessageToUser.showNetworkErrorIndefinite(context, contentView, retry)
    }

    fun onServerError(context: Context, contentView: View?) {
        UtilsMessageToUser.showServerUnavailableError(context, contentView)
    }

    fun onServerError(context: Context, contentView: View?, retry: () -> Unit) {
        UtilsMessageToUser.showServerUnavailableErrorWithRetry(context, contentView, retry)
    }

    fun onServerIndefiniteError(context: Context, contentView: View?, retry: () -> Unit) {
        UtilsMessageToUser.showServerUnavailableErrorIndefinite(context, contentView, retry)
    }

    fun onUnknownError(context: Context, contentView: View?) {
        UtilsMessageToUser.showUnknownError(context, contentView)
    }

    fun onUnknownError(context: Context, contentView: View?, retry: () -> Unit) {
        UtilsMessageToUser.showUnknownErrorWithRetry(context, contentView, retry)
    }

    fun onUserBannedError(context: Context, contentView: View?, email: String?) {
        // A null email is passed on as an empty string; the email comes from the caller, not from
        // Error.
        UtilsMessageToUser.showUserBannedError(context, contentView, email.orEmpty())
    }

    fun onUserDeletedError(context: Context, contentView: View?, email: String?) {
        UtilsMessageToUser.showUserDeletedError(context, contentView, email.orEmpty())
    }
}
