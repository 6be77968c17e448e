package com.normevio.utils

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.normevio.R
import com.normevio.views.listeners.OnSingleClickListener

/**
 * User message utilities.
 */
class UtilsMessageToUser {
    /**
     * Every helper shows a Snackbar anchored on view when one is given, and otherwise falls back
     * to a long Toast. The Toast has no button, so retry, update and contact callbacks never run
     * without a view.
     */
    companion object {
        /**
         * Displays message "This API is deprecated" with an update button.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showApiDeprecatedError(context: Context, view: View?, retryCallback: () -> Unit) {
            // The update button runs retryCallback, so the caller decides what updating does.
            showActionMessage(context, view, R.string.error_api_deprecated, R.string.update, retryCallback)
        }

        /**
         * Displays message "User is not authenticated".
         * @param context Context.
         * @param view View.
         */
        fun showUnauthenticatedError(context: Context, view: View?) {
            showMessage(context, view, R.string.error_user_not_authenticate)
        }

        /**
         * Displays retryable error message.
         * @param context Context.
         * @param view View.
         * @param messageRes Message to display.
         * @param retryCallback Retry callback.
         */
        fun showRetryableError(
            context: Context,
            view: View?,
            @StringRes messageRes: Int,
            retryCallback: () -> Unit
        ) {
            // Same behaviour as showRetryMessage.
            showRetryMessage(context, view, messageRes, retryCallback)
        }

        /**
         * Error message.
         * @param context Context.
         * @param view View.
         * @param message Message.
         */
        fun showErrorMessage(context: Context, view: View?, message: String?) {
            // Null, empty or whitespace-only text falls back to the unknown-error string.
            if (message == null || message.isBlank()) {
                showMessage(context, view, R.string.error_unknown)
            } else {
                showTextMessage(context, view, message)
            }
        }

        /**
         * Message with retry.
         * @param context Context.
         * @param view View.
         * @param message Message.
         * @param retryCallback Retry callback.
         */
        fun showMessageWithRetry(
            context: Context,
            view: View?,
            message: String?,
            retryCallback: () -> Unit
        ) {
            // Blank text switches to the resource-based retry message, keeping the retry button.
            if (message == null || message.isBlank()) {
                showRetryMessage(context, view, R.string.error_unknown, retryCallback)
            } else if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(
                    context,
                    view,
                    -1,
                    message,
                    false,
                    R.string.retry,
                    object : OnSingleClickListener() {
                        override fun onSingleClick(view: View?) {
                            retryCallback()
                        }
                    }).show()
            } else {
                // Use toast
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Displays unknown error with retry.
         * It will display an undetermined duration message.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showUnknownErrorIndefinite(
            context: Context,
            view: View?,
            retryCallback: () -> Unit
        ) {
            // Indefinite variant of showUnknownErrorWithRetry.
            showRetryIndefiniteMessage(context, view, R.string.error_unknown, retryCallback)
        }

        /**
         * Displays message "Network error".
         * @param context Context.
         * @param view View.
         */
        fun showNetworkError(context: Context, view: View?) {
            showMessage(context, view, R.string.error_network)
        }

        /**
         * Displays message "Network error" with retry.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showNetworkErrorWithRetry(context: Context, view: View?, retryCallback: () -> Unit) {
            showRetryMessage(context, view, R.string.error_network, retryCallback)
        }

        /**
         * Displays message "Network error" with retry.
         * It will display an undetermined duration message.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showNetworkErrorIndefinite(context: Context, view: View?, retryCallback: () -> Unit) {
            showRetryIndefiniteMessage(context, view, R.string.error_network, retryCallback)
        }

        /**
         * Displays message "Server unavailable".
         * @param context Context.
         * @param view View.
         */
        fun showServerUnavailableError(context: Context, view: View?) {
            showMessage(context, view, R.string.error_server_unavailable)
        }

        /**
         * Displays message "Server unavailable" with retry.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showServerUnavailableErrorWithRetry(
            context: Context,
            view: View?,
            retryCallback: () -> Unit
        ) {
            showRetryMessage(context, view, R.string.error_server_unavailable, retryCallback)
        }

        /**
         * Displays message "Server unavailable" with retry.
         * It will display an undetermined duration message.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showServerUnavailableErrorIndefinite(
            context: Context,
            view: View?,
            retryCallback: () -> Unit
        ) {
            showRetryIndefiniteMessage(
                context,
                view,
                R.string.error_server_unavailable,
                retryCallback
            )
        }

        /**
         * Displays message "Unknown error".
         * @param context Context.
         * @param view View.
         */
        fun showUnknownError(context: Context, view: View?) {
            showMessage(context, view, R.string.error_unknown)
        }

        /**
         * Displays message "Unknown error" with retry.
         * @param context Context.
         * @param view View.
         * @param retryCallback Retry callback.
         */
        fun showUnknownErrorWithRetry(context: Context, view: View?, retryCallback: () -> Unit) {
            showRetryMessage(context, view, R.string.error_unknown, retryCallback)
        }

        /**
         * Displays message "User is banned" with a contact button.
         * @param context Context.
         * @param view View.
         * @param message Message.
         */
        fun showUserBannedError(context: Context, view: View?, message: String) {
            // The contact button passes message to UtilsEmail. Without a view, only the error text
            // is shown.
            showActionMessage(
                context,
                view,
                R.string.error_user_banned,
                R.string.contact
            ) { UtilsEmail.sendBannedAccountEmail(context, message) }
        }

        /**
         * Displays message "User profile no longer exists" with a contact button.
         * @param context Context.
         * @param view View.
         * @param message Message.
         */
        fun showUserDeletedError(context: Context, view: View?, message: String) {
            showActionMessage(
                context,
                view,
                R.string.error_user_deleted,
                R.string.contact
            ) { UtilsEmail.sendRemovedAccountEmail(context, message) }
        }

        /**
         * Message with an action button.
         * @param context Context.
         * @param view View.
         * @param messageRes Message to display.
         * @param actionRes Action to display.
         * @param retryCallback Retry callback.
         */
        fun showActionMessage(
            context: Context,
            view: View?,
            @StringRes messageRes: Int,
            @StringRes actionRes: Int,
            retryCallback: () -> Unit
        ) {
            // The only difference from showIndefiniteActionMessage is the false flag.
            if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(
                    context,
                    view,
                    messageRes,
                    null,
                    false,
                    actionRes,
                    object : OnSingleClickListener() {
                        override fun onSingleClick(view: View?) {
                            retryCallback()
                        }
                    }).show()
            } else {
                // Use toast
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Message with an action button, of undetermined duration.
         * @param context Context.
         * @param view View.
         * @param messageRes Message to display.
         * @param actionRes Action to display.
         * @param retryCallback Retry callback.
         */
        fun showIndefiniteActionMessage(
            context: Context,
            view: View?,
            @StringRes messageRes: Int,
            @StringRes actionRes: Int,
            retryCallback: () -> Unit
        ) {
            // The true flag is what makes the indefinite helpers differ from their timed
            // counterparts.
            if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(
                    context,
                    view,
                    messageRes,
                    null,
                    true,
                    actionRes,
                    object : OnSingleClickListener() {
                        override fun onSingleClick(view: View?) {
                            retryCallback()
                        }
                    }).show()
            } else {
                // Use Toast
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Simple message.
         * @param context Context.
         * @param view View.
         * @param messageRes Message to display.
         */
        fun showMessage(context: Context, view: View?, @StringRes messageRes: Int) {
            // No action and no listener here. context is only used for the Toast, so makeSnackBar
            // receives null.
            if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(null, view, messageRes, null, false, -1, null).show()
            } else {
                // Use Toast
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Simple message.
         * @param context Context.
         * @param view View.
         * @param message Message to display.
         */
        fun showTextMessage(context: Context, view: View?, message: String) {
            // Text variant of showMessage, with -1 given in place of a resource id. The caller
            // must pass non-blank text, or the user sees an empty message.
            if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(null, view, -1, message, false, -1, null).show()
            } else {
                // Use Toast
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Retryable error message of undetermined duration.
         * @param context Context.
         * @param view View.
         * @param messageRes Message to display.
         * @param retryCallback Retry callback.
         */
        fun showRetryIndefiniteMessage(
            context: Context,
            view: View?,
            @StringRes messageRes: Int,
            retryCallback: () -> Unit
        ) {
            // The only difference from showRetryMessage is the true flag.
            if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(
                    context,
                    view,
                    messageRes,
                    null,
                    true,
                    R.string.retry,
                    object : OnSingleClickListener() {
                        override fun onSingleClick(view: View?) {
                            retryCallback()
                        }
                    }).show()
            } else {
                // Use Toast
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Retryable error message.
         * @param context Context.
         * @param view View.
         * @param messageRes Message to display.
         * @param retryCallback Retry callback.
         */
        fun showRetryMessage(
            context: Context,
            view: View?,
            @StringRes messageRes: Int,
            retryCallback: () -> Unit
        ) {
            // The button label is always R.string.retry. Use showActionMessage for another label.
            if (view != null) {
                // Use Snackbar
                UtilsSnackBar.makeSnackBar(
                    context,
                    view,
                    messageRes,
                    null,
                    false,
                    R.string.retry,
                    object : OnSingleClickListener() {
                        override fun onSingleClick(view: View?) {
                            retryCallback()
                        }
                    }).show()
            } else {
                // Use Toast
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
            }
        }
    }
}
