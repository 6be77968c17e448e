/*
 * Builds a new CredentialPresenterImpl on each get(), pairing the module's view with a user
 * repository pulled from the supplied provider.
 */
package com.normevio.dependencies.ui.credential;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.userCredentials.CredentialPresenterImpl;

import javax.inject.Provider;

public final class CredentialModule_ProvideCredentialPresenterFactory implements Provider {
    public final CredentialModule module;

    public final Provider<UserRepository> userRepositoryProvider;

    public CredentialModule_ProvideCredentialPresenterFactory(
            CredentialModule module, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        CredentialModule module = this.module;
        UserRepository userRepository = userRepositoryProvider.get();
        // The view is read from the module at get() time, not at construction, so whatever view
        // the module holds then is used.
        return new CredentialPresenterImpl(module.credentialView, userRepository);
    }
}
