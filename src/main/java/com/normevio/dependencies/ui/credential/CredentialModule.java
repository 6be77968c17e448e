/*
 * Holds the CredentialView that the presenter factory reads when building CredentialPresenterImpl.
 */
package com.normevio.dependencies.ui.credential;

import com.normevio.ui.userCredentials.CredentialView;

public class CredentialModule {
    public CredentialView credentialView;

    public CredentialModule(CredentialView credentialView) {
        this.credentialView = credentialView;
    }
}
