/*
 * Carries the social sign-in view passed at construction, in a public, non-final field that
 * callers may still reassign.
 */
package com.normevio.dependencies.ui.socialSignIn;

import com.normevio.ui.authentication.AuthenticationView;

public class SocialSignInModule {
    public AuthenticationView.SocialSignInView socialSignInView;

    public SocialSignInModule(AuthenticationView.SocialSignInView socialSignInView) {
        this.socialSignInView = socialSignInView;
    }
}
