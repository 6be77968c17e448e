/*
 * Holds the view that the demand-listing presenter factory passes to the presenter it constructs.
 */
package com.normevio.dependencies.ui.demandListing;

import com.normevio.ui.demandListing.DemandListingView;

public class DemandListingModule {

  public DemandListingView view;

  public DemandListingModule(DemandListingView view) {
    this.view = view;
  }
}
