/*
 * Presenter contract for sign-in, covering email lookup, password login, stored credentials and
 * Google Smart Lock.
 */
package com.normevio.ui.authentication.signIn;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.normevio.views.base.BasePresenter;

public interface SignInPresenter extends BasePresenter {

    void signInWithEmail(String email);
    void signInWithCredential(Credential credential);
    void requestSmartLock();
    /**
     * Takes the platform credentials and Google sign-in clients along with the request used to
     * retrieve saved credentials.
     */
    void initCredentialsLogin(CredentialsClient credentialsClient, GoogleSignInClient googleSignInClient, CredentialRequest credentialRequest);

    void signInWithPassword(String email, String password);
}
