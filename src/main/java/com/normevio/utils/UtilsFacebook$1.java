/*
 * Adapts the Facebook login callback to an AuthenticationListener, forwarding cancellation, errors
 * and successful logins to the matching listener methods.
 */
package com.normevio.utils;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class UtilsFacebook$1 implements FacebookCallback {
    public final UtilsFacebook$FacebookListener.AuthenticationListener listener;

    public UtilsFacebook$1(UtilsFacebook$FacebookListener.AuthenticationListener authenticationListener) {
        this.listener = authenticationListener;
    }

    // Login cancelled
    @Override
    public void onCancel() {
        listener.onCancelled();
    }

    // Login failed
    @Override
    public void onError(FacebookException facebookException) {
        // An error whose message contains ERR_INTERNET_DISCONNECTED is treated as a lost
        // connection; any other message is passed on as text.
        if (facebookException.getMessage().contains("ERR_INTERNET_DISCONNECTED")) {
            listener.onNetworkUnavailable();
        } else {
            listener.onFacebookError(facebookException.getMessage());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to LoginResult, and the user id and token string of its access token
        // are forwarded.
        LoginResult loginResult = (LoginResult) result;
        AccessToken accessToken = loginResult.getAccessToken();
        listener.onTokenReceived(accessToken.getUserId(), accessToken.getToken());
    }
}
