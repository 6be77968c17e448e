/*
 * Turns an Error into a call on one of the view's BaseView display methods. The error type picks
 * the kind of message, and a non-null callback picks a variant with a retry action. For network,
 * server and unknown server errors, the dialog flag then chooses between two retry styles.
 * handleError and handleErrorWithCallback both go through dispatchError with dialog set to false.
 */
package com.normevio.views.base

import com.normevio.views.base2.Error

abstract class BasePresenterViewImpl<V : BaseView>(val view: V) : BasePresenterImpl() {

    /**
     * When the callback is null, the dialog flag is ignored and a plain message or toast is shown.
     * For example, NETWORK with a null callback calls onNetworkError whatever dialog is.
     */
    fun dispatchError(error: Error, dialog: Boolean, callback: ((() -> Unit)?)): Boolean {

        var result = false

        when (error.type) {

            Error.Type.NETWORK -> if (callback != null) {
                if (dialog) {
                    view.showNetworkErrorDialog(callback)
                } else {
                    view.showNetworkError(callback)
                }
            } else {
                view.onNetworkError()
            }

            // Here dialog true calls showServerUnavailableError, which BaseActivity and
            // BaseFragment show as an indefinite retry message. Dialog false calls
            // showServerUnavailableDialog.
            Error.Type.SERVER -> if (callback != null) {
                if (dialog) {
                    view.showServerUnavailableError(callback)
                } else {
                    view.showServerUnavailableDialog(callback)
                }
            } else {
                view.showServerErrorToast()
            }

            Error.Type.UNKNOWN_SERVER_ERROR -> if (callback != null) {
                if (dialog) {
                    view.showUnknownServerError(callback)
                } else {
                    view.showUnknownError(callback)
                }
            } else {
                view.showUnknownErrorToast()
            }

            Error.Type.USER_ANONYMOUS -> view.showAnonymousUserError()

            Error.Type.API_DEPRECATED -> view.showApiDeprecatedError()

            // UNKNOWN always uses the non-indefinite retry form, whatever dialog is.
            Error.Type.UNKNOWN -> if (callback != null) {
                view.showUnknownError(callback)
            } else {
                view.showUnknownErrorToast()
            }

            Error.Type.MESSAGE -> if (callback != null) {
                view.showMessageWithCallback(error.message.orEmpty(), callback)
            } else {
                view.onError(error.message.orEmpty())
            }

            Error.Type.FORM -> if (callback != null) {
                view.showMessageWithCallback(error.message.orEmpty(), callback)
            } else {
                view.onError(error.message.orEmpty())
            }

            else -> result = true
        }

        // True only when the type matched none of the listed branches, so false means the view was
        // asked to show something.
        return result

    }

    /**
     * Without a callback, every handled type shows a message with no retry action.
     */
    fun handleError(error: Error): Boolean {
        return dispatchError(error, false /* dialog */, null /* retry */)
    }

    fun handleErrorWithCallback(error: Error, callback: (() -> Unit)?): Boolean {
        return dispatchError(error, false /* dialog */, callback)
    }

}
