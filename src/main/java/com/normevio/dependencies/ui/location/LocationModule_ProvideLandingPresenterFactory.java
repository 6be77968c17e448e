/*
 * Builds a LocationPresenterImpl from the module's view, a repository from the provider, and a
 * fresh DisposableManager on each get(). DaggerLocationComponent wraps this factory in
 * DoubleCheck, so there it runs only once.
 */
package com.normevio.dependencies.ui.location;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.location.LocationPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class LocationModule_ProvideLandingPresenterFactory implements Provider {
    public final LocationModule module;
    public final Provider<UserRepository> userRepositoryProvider;

    public LocationModule_ProvideLandingPresenterFactory(LocationModule module, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        LocationModule module = this.module;
        UserRepository userRepository = userRepositoryProvider.get();
        // Each presenter gets its own manager; none is shared between presenters.
        DisposableManager disposableManager = new DisposableManager();
        return new LocationPresenterImpl(module.view, userRepository, disposableManager);
    }
}
