/*
 * Sets up Google sign-in through a GoogleApiClient and reacts to connection failures.
 * connectGoogleApi builds the client and hands it to the listener, which must be an
 * AuthenticationActivity because it is cast to one. handleResolution takes a failed
 * ConnectionResult and either launches the system resolution flow or reports a signed-out state.
 * Both methods report through PlayServicesListener.onSignInStateChanged.
 */
package com.normevio.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.normevio.R;
import com.normevio.ui.authentication.AuthenticationActivity;

import play.services.PlayServicesFailureListener;

import java.util.Objects;

public class UtilsPlayServices {


    public static void connectGoogleApi(FragmentActivity fragmentActivity,final PlayServicesListener.AuthenticationListener authenticationListener) {

        try {
            Context context = fragmentActivity.getApplicationContext();

            // Requests an ID token for the server client id stored in resources, plus the email
            // address, on top of the default sign-in scopes.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestIdToken(context.getString(R.string.google_auth_server_id));
            builder.requestEmail();
            GoogleSignInOptions signInOptions = builder.build();

            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(context);
            PlayServicesFailureListener failureListener = new PlayServicesFailureListener(fragmentActivity, authenticationListener, 0);
            // Auto-management ties the client's connect and disconnect to the activity lifecycle.
            // Auto-managing client id 10 when it is already managed makes the builder throw
            // IllegalStateException, which the catch below absorbs.
            apiClientBuilder.enableAutoManage(fragmentActivity, 10, failureListener);
            apiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions);
            // A suspended connection is reported as signed out; a completed connection triggers
            // nothing here.
            GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnectionSuspended(int i) {
                    authenticationListener.onSignInStateChanged(false);
                }

                @Override
                public void onConnected(Bundle bundle) {
                }
            };

            apiClientBuilder.addConnectionCallbacks(connectionCallbacks);
            // A second failure listener, which differs from the first only in its third argument,
            // receives connection failures registered through the builder.
            PlayServicesFailureListener failureListener2 = new PlayServicesFailureListener(fragmentActivity, authenticationListener, 1);
            apiClientBuilder.addOnConnectionFailedListener(failureListener2);
            GoogleApiClient apiClient = apiClientBuilder.build();
            ((AuthenticationActivity) authenticationListener).connectGoogleApiClient(apiClient);
        } catch (IllegalStateException e) {
            ((AuthenticationActivity)authenticationListener).isResolvingGoogleError = false;
        }
    }

    /**
     * Reports false when there is no resolution and true just before launching one. If the intent
     * cannot be sent, it reports false again. The outcome comes back to the activity under request
     * code 200.
     */
    public static void handleResolution(ConnectionResult connectionResult, FragmentActivity fragmentActivity, PlayServicesListener.AuthenticationListener authenticationListener) {
        boolean hasResolution = connectionResult.hasResolution();
        if (!hasResolution) {
            authenticationListener.onSignInStateChanged(false);
        } else {
            try {
                authenticationListener.onSignInStateChanged(true);
                if (connectionResult.hasResolution()) {
                    PendingIntent pendingIntent = connectionResult.getResolution();
                    Objects.requireNonNull(pendingIntent, "null reference");
                    fragmentActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 200, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                authenticationListener.onSignInStateChanged(false);
            }
        }
    }

    /**
     * Callback contract shared by these helpers; AuthenticationListener adds no methods and only
     * narrows the accepted type.
     */
    public interface PlayServicesListener {

        void onConnectionError();
        interface AuthenticationListener extends PlayServicesListener {

        }

        void onSignInStateChanged(boolean isSignedIn);
    }



}
