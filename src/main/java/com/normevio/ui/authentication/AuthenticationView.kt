/*
 * Groups the contracts between the authentication screens and the code that drives them, each one
 * a nested interface extending BaseView. AuthenticationMainView is implemented by the hosting
 * activity, which the dispatcher fragment reaches by casting its context. The sign-in presenter
 * reaches it through the fragment's mainView. SignInView and SignUpView are the callbacks that
 * presenters call on their fragments.
 */
package com.normevio.ui.authentication

import com.normevio.domain.model.user.Profile
import com.normevio.views.base.BaseView

interface AuthenticationView {

    /**
     * The dispatcher fragment reads getSignUpType from it and forwards its clicks here; the
     * sign-in presenter calls onSignInCompleted with source "sign_in" and isNewProfile false.
     */
    interface AuthenticationMainView : BaseView {
        fun onSignInCompleted(source: String, profile: Profile, isNewProfile: Boolean)
        fun onSignUpClicked(email: String?)
        fun onSocialSignInPrimary()
        fun onSocialSignInSecondary()
        fun onAlreadyRegisteredClicked(email: String?)

        /**
         * Nullable, so implementations may have no email to offer.
         */
        fun getEmail() : String?
        fun getSignUpType() : Int
    }

    interface SocialSignInView : BaseView {
        fun finishAuthentication()
        fun finishAddProfile()
    }

    interface SignInView : BaseView {
        fun showSmartLockRetrieveError(messageToUser: String?)
        fun showSmartLockSaveError(messageToUser: String?)
        /**
         * The sign-in presenter calls this and onCredentialRetrieved from its banned and deleted
         * session paths, passing "sign_in" as the first argument.
         */
        fun onCredentialSaved(errorLabel: String?, messageErrorLabel: String?, email: String)
        fun onCredentialRetrieved(errorLabel: String?, messageErrorLabel: String?, email: String)
        fun onRequestNewPasswordEmailFailure()
        /**
         * The sign-in presenter passes the general message first, then the email field error, then
         * the password field error.
         */
        fun showInputErrors(errorLabel: String?, error1: String?, error2: String?)
    }

    interface SignUpView : BaseView {
        /**
         * Takes one general error text followed by one error for each form field, in the order
         * first name, last name, email, password.
         */
        fun showFieldErrors(errorText: String?, firstNameError: String?, lastNameError: String?, emailError: String?, passwordError: String?)
        fun onSignUpEmailKnownError(eventScreenName: String?, eventName: String?, email: String)
        fun onSignUpEmailNew(eventScreenName: String?, eventName: String?, email: String)
        fun setPrefilledEmail(prefilledEmail: String)
    }
}
