package com.normevio.utils;

/**
 * Callbacks for Facebook login. The error and network events are shared by every sub-listener,
 * while AuthenticationListener adds the token and cancel events.
 */
public interface UtilsFacebook$FacebookListener {

    interface AuthenticationListener extends UtilsFacebook$FacebookListener {

        /**
         * Called when token is received
         *
         * @param accessToken access token
         * @param userId      user facebook id
         */
        void onTokenReceived(String accessToken, String userId);

        /**
         * Facebook login was cancelled
         */
        void onCancelled();
    }

    /**
     * Facebook error occurred.
     *
     * @param error {@link String} facebook error message
     */
    void onFacebookError(String error);

    /**
     * Network is unavailable
     */
    void onNetworkUnavailable();
}
