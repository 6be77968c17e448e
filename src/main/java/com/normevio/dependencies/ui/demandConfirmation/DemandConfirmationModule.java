/*
 * Keeps the confirmation view and, through its @Provides method, builds the confirmation presenter
 * from that view, the user and other repositories, and a fresh DisposableManager.
 */
package com.normevio.dependencies.ui.demandConfirmation;

import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demandConfirmation.DemandConfirmationPresenter;
import com.normevio.ui.demandConfirmation.DemandConfirmationPresenterImpl;
import com.normevio.ui.demandConfirmation.DemandConfirmationView;
import com.normevio.utils.DisposableManager;

import dagger.Module;
import dagger.Provides;

@Module
public class DemandConfirmationModule {

    private DemandConfirmationView view;

    public DemandConfirmationModule(DemandConfirmationView _view) {
        view = _view;
    }

    @Provides
    public DemandConfirmationPresenter providePresenter(UserRepository userRepository, OtherRepository otherRepository){
        // Each call creates a new DisposableManager, so no two presenters built here share one.
        // The component's DoubleCheck limits this to one call per component.
        return new DemandConfirmationPresenterImpl(view, userRepository, otherRepository, new DisposableManager());
    }
}
