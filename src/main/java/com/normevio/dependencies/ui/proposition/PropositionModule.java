/*
 * Carries the proposition view for the presenter factory in a field that is not final and can be
 * reassigned.
 */
package com.normevio.dependencies.ui.proposition;

import com.normevio.ui.proposition.PropositionView;

import dagger.Module;

@Module
public class PropositionModule {

    public PropositionView view;

    public PropositionModule(PropositionView view) {
        this.view = view;
    }
}
