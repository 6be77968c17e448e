/*
 * Builds a new DemandCancelPresenterImpl on every get() from the module's view and the repository
 * pulled from the injected provider.
 */
package com.normevio.dependencies.ui.demandCancel;

import com.normevio.repositories.StootRepository;
import com.normevio.ui.demand.cancel.DemandCancelPresenterImpl;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DemandCancelModule_ProvideDemandCancelPresenterFactory
        implements Provider {
    public final DemandCancelModule module;
    public final Provider<StootRepository> stootRepositoryProvider;

    public DemandCancelModule_ProvideDemandCancelPresenterFactory(
            DemandCancelModule module, Provider<StootRepository> stootRepositoryProvider) {
        this.module = module;
        this.stootRepositoryProvider = stootRepositoryProvider;
    }

    @Override
    public Object get() {
        // Reads module.view at call time rather than at construction, so the presenter gets
        // whatever view the module holds when it is first requested.
        return new DemandCancelPresenterImpl(module.view, stootRepositoryProvider.get());
    }
}
