/*
 * Builds a proposition presenter from the module's view, four repositories obtained from their
 * providers and a fresh DisposableManager.
 */
package com.normevio.dependencies.ui.proposition;

import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.proposition.PropositionPresenter;
import com.normevio.ui.proposition.PropositionPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class PropositionModule_ProvidePresenterFactory implements Provider<PropositionPresenter> {
    public final PropositionModule module;

    public final Provider<UserRepository> userRepositoryProvider;

    public final Provider<StootRepository> stootRepositoryProvider;

    public final Provider<ConfigRepository> configRepositoryProvider;

    public final Provider<OtherRepository> otherRepositoryProvider;

    public PropositionModule_ProvidePresenterFactory(
            PropositionModule module,
            Provider<UserRepository> userRepositoryProvider,
            Provider<StootRepository> stootRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider,
            Provider<OtherRepository> otherRepositoryProvider) {
        this.module = module;
        this.userRepositoryProvider = userRepositoryProvider;
        this.stootRepositoryProvider = stootRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.otherRepositoryProvider = otherRepositoryProvider;
    }

    @Override
    public PropositionPresenter get() {
        // The providers are queried in the order user, stoot, config, other: the user repository
        // here first, then the rest as the constructor arguments evaluate left to right. If
        // several repositories are missing, the user adapter's exception is the one seen.
        UserRepository userRepository = userRepositoryProvider.get();
        // The constructor takes the stoot repository before the user repository, so the arguments
        // are not in provider order. module.view is read now, so a view reassigned before the
        // first build is the one used.
        return new PropositionPresenterImpl(module.view, stootRepositoryProvider.get(), userRepository, configRepositoryProvider.get(), otherRepositoryProvider.get(), new DisposableManager());
    }
}
