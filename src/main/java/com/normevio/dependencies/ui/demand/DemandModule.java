/*
 * Carries the DemandView that the presenter factory hands to DemandPresenterImpl.
 */
package com.normevio.dependencies.ui.demand;

import com.normevio.ui.demand.DemandView;

public class DemandModule {
    public DemandView demandView;

    public DemandModule(DemandView demandView) {
        this.demandView = demandView;
    }
}
