package com.normevio.views.base

import android.view.View

/**
 * View interface that declares methods commonly used.
 */
interface BaseView {

    /**
     * Called to show error message to user.
     *
     * @param errorMessage The error message to show.
     */
    fun onError(errorMessage: String)

    /**
     * Shows error message to user with action button (retry).
     *
     * @param message  The error message to show.
     * @param onRetry  The listener for button action.
     */
    fun showMessageWithCallback(message: String, onRetry: () -> Unit)

    /**
     * Shows network error to user with action button (retry).
     *
     * @param onRetry  The listener for button action.
     */
    fun showNetworkError(onRetry: () -> Unit)

    /**
     * Shows a message indicating server is unavailable and allows caller to retry.
     *
     * @param onRetry The retry handler to call.
     */
    fun showServerUnavailableDialog(onRetry: () -> Unit)

    /**
     * Shows a message indicating an unknown error occurred and allows caller to retry.
     *
     * @param onRetry  The retry handler to call.
     */
    fun showUnknownError(onRetry: () -> Unit)

    /**
     * Shows a message indicating an unknown error occurred.
     */
    fun showUnknownErrorToast()

    /**
     * Sets the loading state of the view.
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Shows an indefinite message indicating a network error occurred, allowing caller to retry.
     *
     * @param onRetry  The retry handler to call.
     */
    fun showNetworkErrorDialog(onRetry: () -> Unit)

    /**
     * Shows an indefinite message for when server unavailable.
     *
     * @param onRetry  The retry handler to call.
     */
    fun showServerUnavailableError(onRetry: () -> Unit)

    /**
     * Shows a message indicating server is unavailable.
     */
    fun showServerErrorToast()

    /**
     * Shows an indefinite message indicating an unknown error occurred.
     *
     * @param onRetry  The retry handler to call.
     */
    fun showUnknownServerError(onRetry: () -> Unit)

    /**
     * Shows a message about API having been changed.
     */
    fun showApiDeprecatedError()

    /**
     * dispatchError calls this for USER_ANONYMOUS whatever its dialog and callback arguments are,
     * so it takes no retry handler. Both base implementations show the unauthenticated-user
     * message on the content view.
     */
    fun showAnonymousUserError()

    /**
     * Show failed network connectivity check.
     */
    fun onNetworkError()

    /**
     * Gets the content view used for showing messages.
     */
    fun getContentView(): View?
}
