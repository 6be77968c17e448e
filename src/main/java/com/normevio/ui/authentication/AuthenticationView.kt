package com.normevio.ui.authentication

import com.normevio.domain.model.user.Profile
import com.normevio.views.base.BaseView

interface AuthenticationView {

    /**
     * The host activity implements this contract. Fragments call it to move through the flow and
     * to read the sign-up type and email.
     */
    interface AuthenticationMainView : BaseView {
        fun onSignInCompleted(source: String, profile: Profile, isNewProfile: Boolean)
        fun onSignUpClicked(email: String?)
        fun onSocialSignInPrimary()
        fun onSocialSignInSecondary()
        fun onAlreadyRegisteredClicked(email: String?)

        fun getEmail() : String?
        fun getSignUpType() : Int
    }

    interface SocialSignInView : BaseView

    interface SignInView : BaseView

    interface SignUpView : BaseView
}
