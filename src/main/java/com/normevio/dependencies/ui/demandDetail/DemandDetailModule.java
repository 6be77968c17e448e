/*
 * Carries the detail view that the presenter factory reads when building the presenter.
 */
package com.normevio.dependencies.ui.demandDetail;

import com.normevio.ui.demand.detail.DemandDetailView;

public class DemandDetailModule {

    public DemandDetailView view;

    public DemandDetailModule(DemandDetailView _view) {
        view = _view;
    }

}
