/*
 * Carries the dashboard view that the presenter factory passes into the presenter's constructor.
 */
package com.normevio.dependencies.ui.demandDashboard;

import com.normevio.ui.demand.dashboard.DemandDashboardView;

public class DemandDashboardModule {

    public DemandDashboardView view;

    public DemandDashboardModule(DemandDashboardView _view) {
        view = _view;
    }
}
