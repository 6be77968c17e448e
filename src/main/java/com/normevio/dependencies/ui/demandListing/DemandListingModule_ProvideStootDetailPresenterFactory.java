/*
 * Supplies a new DemandListingPresenterImpl for the module's current view on every get(); the
 * component wraps this factory in DoubleCheck so that get() runs only once.
 */
package com.normevio.dependencies.ui.demandListing;

import com.normevio.ui.demandListing.DemandListingPresenterImpl;

import javax.inject.Provider;

public final class DemandListingModule_ProvideStootDetailPresenterFactory implements Provider {
  public final DemandListingModule module;

  public DemandListingModule_ProvideStootDetailPresenterFactory(DemandListingModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new DemandListingPresenterImpl(module.view);
  }
}
