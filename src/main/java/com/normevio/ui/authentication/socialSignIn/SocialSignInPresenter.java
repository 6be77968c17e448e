/*
 * Presenter contract for signing in with a token, and for registering through a social method
 * using its auth token.
 */
package com.normevio.ui.authentication.socialSignIn;

import com.normevio.views.base.BasePresenter;

public interface SocialSignInPresenter extends BasePresenter {

    void signInWithToken(String email, String password);

    void registerWithSocial(String method, String authToken);

}
