/*
 * Holds the cancel view so that the presenter factory can hand it to the presenter.
 */
package com.normevio.dependencies.ui.demandCancel;

import com.normevio.ui.demand.cancel.DemandCancelView;

public class DemandCancelModule {

    public DemandCancelView view;

    public DemandCancelModule(DemandCancelView view) {
        this.view = view;
    }
}
