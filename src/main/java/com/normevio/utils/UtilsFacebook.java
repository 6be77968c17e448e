/*
 * Holds no state; its one static factory builds login callbacks.
 */
package com.normevio.utils;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * Facebook login helpers. The callback and listener types are in UtilsFacebook$1 and
 * UtilsFacebook$FacebookListener.
 */
public class UtilsFacebook {

    /**
     * Callback for LoginManager.registerCallback that reports the login outcome to the listener.
     */
    @SuppressWarnings("unchecked")
    public static FacebookCallback<LoginResult> createLoginCallback(UtilsFacebook$FacebookListener.AuthenticationListener listener) {
        // Each call returns a new callback bound to the given listener.
        return new UtilsFacebook$1(listener);
    }
}
